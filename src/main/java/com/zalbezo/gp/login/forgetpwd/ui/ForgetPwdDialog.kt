/*
 * Shows a non-cancelable, full-screen password-recovery dialog as soon as the object is built, and
 * hands the typed username and email to ForgetPwdController. The constructor runs initUI, initData
 * and initListener in that order, so the views are inflated and found before any listener is
 * attached to them. The dialog itself implements OnRequestForgetPwdListener, so the controller
 * reports back through showLoading, dismissLoading, onForgetPwdSuccess and onForgetPwdError on
 * this same object. Leaving by the back key or the back icon dismisses the dialog and calls
 * onNotifyDialogShow on the result listener.
 */
package com.zalbezo.gp.login.forgetpwd.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zalbezo.common.R
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.login.forgetpwd.callback.OnGetForgetPwdResultListener
import com.zalbezo.gp.login.forgetpwd.callback.OnRequestForgetPwdListener
import com.zalbezo.gp.login.forgetpwd.controller.ForgetPwdController
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime
import com.zalbezo.gp.widget.LoadingView

class ForgetPwdDialog(
    activity: Activity,
    onGetForgetPwdResultListener: OnGetForgetPwdResultListener
) : OnRequestForgetPwdListener {
    private var mActivity: Activity = activity
    private var mOnGetForgetPwdResultListener: OnGetForgetPwdResultListener =
        onGetForgetPwdResultListener
    /**
     * Property initializers run in declaration order before init, so mActivity is already assigned
     * when this Dialog is built.
     */
    private val mDialog = Dialog(mActivity, R.style.CommonDialogStyle)
    private lateinit var mBackIv: ImageView
    private lateinit var mUsernameEt: EditText
    private lateinit var mEmailEt: EditText
    private lateinit var mForgetPwdTv: TextView

    private var mController = ForgetPwdController()
    /**
     * Shown and hidden only through the controller's showLoading and dismissLoading callbacks
     * below.
     */
    private var mLoadingView = LoadingView(mActivity)

    init {
        initUI()
        initData()
        initListener()
    }

    private fun initUI() {
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        // The title feature must be requested before setContentView, or Dialog throws once content
        // has been added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_forget_pwd)
        // Because the dialog is non-cancelable, the back key does not close it on its own; the key
        // listener in initData does that instead.
        mDialog.setCancelable(false)
        val attr = mDialog.window!!.attributes
        attr.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
        mDialog.window!!.attributes = attr
        //隐藏虚拟按钮
        mDialog.window!!
            .decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        mBackIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_back)
        mUsernameEt = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.et_username)
        mEmailEt = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.et_email)
        mForgetPwdTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_forget_pwd)

        // The dialog is shown inside initUI, so constructing this class displays it and there is
        // no separate show method.
        mDialog.show()
    }

    private fun initData() {
        mDialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // A held key sends repeats with higher counts, so only the first event of a press
                // dismisses the dialog and notifies the listener.
                if (event != null && event.repeatCount == 0) {
                    mDialog.dismiss()
                    mOnGetForgetPwdResultListener.onNotifyDialogShow()
                }
            }
            // Returning false leaves the key event unconsumed, so the dialog's default handling
            // still sees it.
            return@OnKeyListener false
        })
    }

    private fun initListener() {
        mBackIv.setOnClickListener { view ->
            mDialog.dismiss()
            mOnGetForgetPwdResultListener.onNotifyDialogShow()
        }

        mForgetPwdTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val current = System.currentTimeMillis()
                // ignore repeated clicks within 800 ms
                if (current - mForgetPwdTv.getLastClickTime() > 800 || mForgetPwdTv is Checkable) {
                    mForgetPwdTv.setLastClickTime(current)
                    val username = mUsernameEt.text.toString()
                    val email = mEmailEt.text.toString()

                    // The text is passed exactly as typed; the dialog stays open and the outcome
                    // comes back through the callbacks below.
                    mController.getForgetPwd(mActivity, username, email, this@ForgetPwdDialog)
                }
            }
        })
    }

    override fun showLoading() {
        mLoadingView.show()
    }

    override fun dismissLoading() {
        mLoadingView.dismiss()
    }

    override fun onForgetPwdSuccess() {
        // On success only a toast appears; the dialog is not dismissed here.
        mActivity.toastShort(mActivity.getString(com.zalbezo.eyousdklib.R.string.email_sent_success_text))
    }

    override fun onForgetPwdError(error: String) {
        mActivity.toastShort(error)
    }
}
