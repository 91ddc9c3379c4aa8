/*
 * Asks the user to confirm hiding the float icon and reports the answer through
 * OnFloatHideListener. The constructor stores the listener, then builds and shows the dialog
 * straight away. initUI must run before initListener because it assigns the two lateinit text
 * views. Each button dismisses the dialog before it notifies the listener, while the back key only
 * dismisses, so in that case the listener gets neither callback.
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
import com.zalbezo.gp.floats.callback.OnFloatHideListener

/**
 * 功能说明  该弹窗用于提示确认是否需要隐藏浮标
 */
class FloatHideDialog(activity: Activity, onFloatHideListener: OnFloatHideListener) {

    var mActivity: Activity? = null
    lateinit var mFloatHideCancelTv: TextView
    lateinit var mFloatHideConfirmTv: TextView
    val mDialog: Dialog

    /**
     * Set once in init from the non-null constructor argument; the !! calls in initListener rely
     * on it never being cleared.
     */
    var mOnFloatHideListener:OnFloatHideListener? = null

    init {
        mActivity = activity
        mOnFloatHideListener = onFloatHideListener
        mDialog = Dialog(mActivity!!, R.style.CommonDialogStyle)

        initUI()
        initData()
        initListener()
    }

    fun initUI() {
        mDialog.window!!.attributes.run {
            windowAnimations = R.style.DialogAnimation
        }
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_float_hide)
        mDialog.setCancelable(false)
        val attr: WindowManager.LayoutParams = mDialog.window!!.attributes
        attr.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        mDialog.window!!.attributes = attr
        mDialog.window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN

        mFloatHideCancelTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_hide_cancel)
        mFloatHideConfirmTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_hide_confirm)

        // Because show is called here, constructing the object is enough to display the dialog.
        mDialog.show()
    }

    fun initData() {
        // Back is handled here because setCancelable(false) disables the default cancel; returning
        // false leaves the event unconsumed, and repeatCount 0 ignores key auto-repeat.
        mDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null
                && event.repeatCount == 0
            ) {
                mDialog.dismiss()
            }
            return@setOnKeyListener false
        }
    }

    fun initListener() {
        mFloatHideCancelTv.setOnClickListener{
            mDialog.dismiss()
            mOnFloatHideListener!!.onCancel()
        }
        mFloatHideConfirmTv.setOnClickListener{
            mDialog.dismiss()
            mOnFloatHideListener!!.onConfirm()
        }
    }
}
