/*
 * Shows a non-cancelable, full-screen immersive dialog whose only control is a confirm text view
 * that closes it. The init block runs initUI, initData and initListener in that order, so creating
 * an instance displays the dialog at once. initListener relies on initUI having already looked up
 * the confirm view.
 */
package com.zalbezo.gp.floats.ui

import android.app.Activity
import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.zalbezo.common.R

class FloatPhoneBindShowDialog(private var mActivity:Activity) {
    /**
     * Declared above the init block so it exists before initUI uses it.
     */
    private val mDialog: Dialog = Dialog(mActivity, R.style.CommonDialogStyle)

    init {
        initUI()
        initData()
        initListener()
    }
    fun initUI(){
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_float_bind_show)
        mDialog.setCancelable(false)
        val params = mDialog.window!!.attributes
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        mDialog.window!!.setAttributes(params)
        mDialog.window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        mBindConfirmTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_bind_confirm)
        mDialog.show()
    }
    fun initData(){
        // The first, non-repeated back event closes the dialog even though setCancelable(false)
        // blocks the default cancel. Returning false leaves the event unconsumed.
        mDialog.setOnKeyListener{ _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0) {
                mDialog.dismiss()
            }
            false
        }
    }
    fun initListener(){
        mBindConfirmTv.setOnClickListener{
            mDialog.dismiss()
        }
    }
    private lateinit var mBindConfirmTv:TextView

}
