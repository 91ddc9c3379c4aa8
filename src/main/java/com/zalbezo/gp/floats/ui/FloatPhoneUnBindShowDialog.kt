/*
 * Shows a non-cancelable, full-screen immersive dialog with confirm and cancel text views, and
 * reports the user's choice to the listener passed in. Construction runs initUI, initData and
 * initListener in turn, so an instance is visible as soon as it exists. The click handlers rely on
 * initUI having looked up both views first. Each button dismisses the dialog before calling
 * onConfirm or onCancel, while the back key dismisses it without calling either.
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
import com.zalbezo.gp.floats.callback.OnFloatPhoneUnBindShowListener

class FloatPhoneUnBindShowDialog(private var mActivity:Activity,onFloatPhoneUnBindShowListener: OnFloatPhoneUnBindShowListener) {
    private val mDialog: Dialog = Dialog(mActivity, R.style.CommonDialogStyle)
    /**
     * Assigned in the init block before any handler is set, so the click lambdas always find it
     * set.
     */
    private var mOnFloatPhoneUnBindShowListener:OnFloatPhoneUnBindShowListener

    init {
        this.mOnFloatPhoneUnBindShowListener = onFloatPhoneUnBindShowListener
        initUI()
        initData()
        initListener()
    }
    fun initUI(){
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_float_unbind_show)
        mDialog.setCancelable(false)
        val params = mDialog.window!!.attributes
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        mDialog.window!!.setAttributes(params)
        mDialog.window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        mUnBindConfirmTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_unbind_confirm)
        mUnBindCancelTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_unbind_cancel)
        mDialog.show()
    }
    fun initData(){
        mDialog.setOnKeyListener{ _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0) {
                mDialog.dismiss()
            }
            false
        }
    }
    fun initListener(){
        mUnBindConfirmTv.setOnClickListener{
            // Dismissing first means the dialog is already closed by the time onConfirm runs.
            mDialog.dismiss()
            this.mOnFloatPhoneUnBindShowListener.onConfirm()
        }
        mUnBindCancelTv.setOnClickListener {
            mDialog.dismiss()
            this.mOnFloatPhoneUnBindShowListener.onCancel()
        }
    }
    private lateinit var mUnBindConfirmTv:TextView
    private lateinit var mUnBindCancelTv:TextView

}
