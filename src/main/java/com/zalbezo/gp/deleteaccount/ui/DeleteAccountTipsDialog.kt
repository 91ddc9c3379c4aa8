/*
 * Opens the first step of account deletion as a full-screen, non-cancelable tips dialog that is
 * shown as soon as the object is constructed. Confirm hides it and builds a
 * DeleteAccountNextDialog for the same activity and sdkUid. The listener passed along re-shows
 * this same Dialog instance, so its views and click handlers stay wired. Cancel only dismisses the
 * dialog and ends the flow with no callback.
 */
package com.zalbezo.gp.deleteaccount.ui

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.zalbezo.common.R
import com.zalbezo.gp.deleteaccount.callback.OnDeleteAccountConfirmListener

class DeleteAccountTipsDialog(
    activity: Activity,
    sdkUid: String
) {
    var mActivity: Activity = activity
    /**
     * Built from mActivity during property initialization, so it must stay declared after
     * mActivity.
     */
    val mDialog = Dialog(mActivity, R.style.CommonDialogStyle)
    var mSdkUid: String = sdkUid
    lateinit var mConfirmTv: TextView
    lateinit var mCancelTv: TextView

    init {
        initUI()
        initData()
        initListener()
    }

    fun initUI() {

        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        // The no-title feature must be requested before setContentView adds the content and locks
        // the window features.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_delete_account_tips)
        // With cancelable off, back presses and outside taps leave the dialog open, so only the
        // two buttons close it.
        mDialog.setCancelable(false)
        var params = mDialog.window!!.attributes
        params.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN
        mDialog.window!!.attributes = params
        mDialog.window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        mConfirmTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_confirm)
        mCancelTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_cancel)

        mDialog.show()
    }

    fun initListener() {

        mConfirmTv.setOnClickListener {
            mDialog.dismiss()
            DeleteAccountNextDialog(mActivity, mSdkUid, object : OnDeleteAccountConfirmListener {
                // Shows this dialog again when the next step is cancelled
                override fun onNotifyDialogShow() {
                    mDialog.show()
                }
            })
        }

        mCancelTv.setOnClickListener {
            mDialog.dismiss()
        }

    }

    fun initData() {
    }
}
