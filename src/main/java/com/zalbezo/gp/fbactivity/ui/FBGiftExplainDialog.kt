/*
 * Shows a full-screen, non-cancelable dialog with an explanation text, which closes through its
 * cancel icon or the back key. The init block does all the work on construction: initUI builds,
 * fills and shows the dialog, then initData attaches the back-key handler, then initListener
 * attaches the icon handler. initUI must run first because initListener uses the icon view it
 * looks up.
 */
package com.zalbezo.gp.fbactivity.ui

import android.app.Activity
import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zalbezo.common.R
import com.zalbezo.gp.utils.StringUtils

class FBGiftExplainDialog(activity: Activity, explain: String) {
    var mActivity: Activity = activity
    var mExplain = explain
    /**
     * Created with the animation style when the object is built, so initUI can set up its window
     * before showing it.
     */
    val mDialog = Dialog(mActivity, R.style.DialogAnimation)
    lateinit var mGiftCancelIv: ImageView
    lateinit var mExplainTv: TextView

    fun initUI() {
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_fb_gift_explain)
        // Not cancelable, so the dialog's default back handling does nothing; the key listener set
        // in initData does the dismissing instead.
        mDialog.setCancelable(false)
        val params: WindowManager.LayoutParams = mDialog.window!!.attributes
        params.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN.or(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                .or(View.SYSTEM_UI_FLAG_IMMERSIVE)
        mDialog.window!!.attributes = params
        mDialog.window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE.or(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                .or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .or(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                .or(View.SYSTEM_UI_FLAG_FULLSCREEN)
                .or(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        mGiftCancelIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_gift_cancel)
        mExplainTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_explain)

        // A null or empty explain text leaves the text view blank.
        if (StringUtils.isNullOrEmpty(mExplain)) {
            mExplainTv.text = ""
        } else {
            mExplainTv.text = mExplain
        }

        mDialog.show()
    }

    init {
        initUI()
        initData()
        initListener()
    }


    fun initData() {
        mDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Only the first event of a press, where the repeat count is zero, dismisses the
                // dialog, so holding back does not fire again; returning false still passes the
                // key on.
                if (event != null && event.repeatCount == 0) {
                    mDialog.dismiss()
                }
            }
            false
        }
    }

    fun initListener() {
        mGiftCancelIv.setOnClickListener { mDialog.dismiss() }

    }


}
