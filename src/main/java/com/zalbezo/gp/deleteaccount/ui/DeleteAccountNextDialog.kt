/*
 * Shows the second account-deletion prompt as a full-screen, non-cancelable dialog as soon as the
 * class is constructed, because init runs initUI, which ends in show(). Confirm dismisses it and
 * opens DeleteAccountAgreementDialog with the same activity and sdkUid. Cancel dismisses it and
 * calls onNotifyDialogShow on the listener, which DeleteAccountTipsDialog uses to bring its own
 * dialog back.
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

class DeleteAccountNextDialog(
    activity: Activity, sdkUid: String,
    onRequestDeleteAccountListener: OnDeleteAccountConfirmListener,
) {
    var mActivity: Activity = activity
    /**
     * Must stay declared below mActivity, because property initializers run top to bottom and the
     * activity has to be assigned before the Dialog is built from it.
     */
    val mDialog = Dialog(mActivity, R.style.CommonDialogStyle)
    var mSdkUid: String = sdkUid
    var mOnRequestDeleteAccountListener: OnDeleteAccountConfirmListener = onRequestDeleteAccountListener
    lateinit var mConfirmTv: TextView
    lateinit var mCancelTv: TextView

    init {
        // initUI must run before initListener because it assigns the lateinit text views, so
        // swapping the calls would throw when the click listeners are attached.
        initUI()
        initData()
        initListener()
    }

    fun initUI() {
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        // Android requires window features to be requested before setContentView, so these two
        // calls cannot be swapped.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_delete_account_next)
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
            DeleteAccountAgreementDialog(mActivity, mSdkUid)
        }

        mCancelTv.setOnClickListener {
            mDialog.dismiss()
            mOnRequestDeleteAccountListener.onNotifyDialogShow()

        }
    }

    fun initData() {

    }
}
