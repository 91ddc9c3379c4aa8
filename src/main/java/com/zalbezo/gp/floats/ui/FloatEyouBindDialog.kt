/*
 * Shows a full-screen, non-cancelable dialog that collects a username and a password typed twice,
 * and submits them to FloatController.eyouAccountBind along with the userId kept in SpUtils. The
 * constructor builds the views and shows the dialog, then installs the back-key handler, then
 * wires the click listeners. The dialog passes itself to the controller as the listener, so the
 * controller's loading, success and error callbacks drive the loading view, the toasts and the
 * closing of the dialog.
 */
package com.zalbezo.gp.floats.ui

import android.app.Activity
import android.app.Dialog
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.floats.callback.OnRequestEyouAccountBindListener
import com.zalbezo.gp.floats.controller.FloatController
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.StringUtils
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime
import com.zalbezo.gp.widget.LoadingView

/**
 * 官网账号绑定界面
 */
class FloatEyouBindDialog(activity: Activity) : OnRequestEyouAccountBindListener {

    private var mActivity: Activity = activity
    /**
     * Created at construction time from the activity passed in, so every view lookup below goes
     * through this one dialog instance.
     */
    private val mDialog = Dialog(mActivity, com.zalbezo.common.R.style.CommonDialogStyle)
    /**
     * Only shown or hidden through the showLoading and dismissLoading callbacks that the
     * controller calls during a bind request.
     */
    private var mLoadingView = LoadingView(mActivity)
    private lateinit var mCloseIv: ImageView
    private lateinit var mEyouBindTv: TextView
    private lateinit var mUsernameEt: EditText
    private lateinit var mUsernameClearIv: ImageView
    private lateinit var mPwdEt: EditText
    private lateinit var mPwdClearIv: ImageView
    private lateinit var mPwdDisplayIv: ImageView
    private lateinit var mPwdAgainEt: EditText
    private lateinit var mPwdAgainClearIv: ImageView
    private lateinit var mPwdAgainDisplayIv: ImageView
    private lateinit var mTitleTv:TextView
    private var mController: FloatController = FloatController()
    /**
     * Flipped by every displayPwd call, whichever of the two password fields is toggled, so it
     * does not track one field on its own.
     */
    private var isCheck = false

    /**
     * Order matters: initListener reads the lateinit views that initUI assigns, and calling it
     * first would throw UninitializedPropertyAccessException.
     */
    init {
        initUI()
        initData()
        initListener()
    }
    fun initUI() {
        mDialog.window!!.attributes.windowAnimations = com.zalbezo.common.R.style.DialogAnimation //设置窗口弹出动画
        // Resizes the window when the keyboard opens, and keeps the keyboard hidden when the
        // dialog first appears.
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_float_eyou_binding)
        // Back press and outside touches no longer close the dialog, so the key listener in
        // initData is the only back-key path that dismisses it.
        mDialog.setCancelable(false)

        // 设置隐藏状态栏与导航条
        val params: WindowManager.LayoutParams = mDialog.window!!.attributes
        // The same hide-navigation and fullscreen flags are set both on the window attributes and
        // on the decor view, and the sticky immersive flag keeps the bars hidden after a swipe
        // reveals them.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        mDialog.window!!.attributes = params
        mDialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        mCloseIv = mDialog.findViewById(R.id.iv_close)
        mEyouBindTv = mDialog.findViewById(R.id.tv_eyou_bind)
        mUsernameEt = mDialog.findViewById(R.id.et_username)
        mUsernameClearIv = mDialog.findViewById(R.id.iv_username_clear)
        mPwdEt = mDialog.findViewById(R.id.et_pwd)
        mPwdClearIv = mDialog.findViewById(R.id.iv_pwd_clear)
        mPwdDisplayIv = mDialog.findViewById(R.id.iv_pwd_display)
        mPwdAgainEt = mDialog.findViewById(R.id.et_pwd_again)
        mPwdAgainClearIv = mDialog.findViewById(R.id.iv_pwd_again_clear)
        mPwdAgainDisplayIv = mDialog.findViewById(R.id.iv_pwd_again_display)
        mTitleTv = mDialog.findViewById(R.id.tv_title)
        // Shown before any listener is attached, but all of that setup runs inside the same
        // constructor call.
        mDialog.show()
    }

    fun initData() {
        mDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0) {
                mDialog.dismiss()
            }
            false
        }

    }

    fun initListener() {
        mCloseIv.setOnClickListener {
            mDialog.dismiss()
        }

        mUsernameClearIv.setOnClickListener {
            mUsernameEt.setText("")
        }

        mPwdClearIv.setOnClickListener {
            mPwdEt.setText("")
        }

        mPwdAgainClearIv.setOnClickListener {
            mPwdAgainEt.setText("")
        }

        mPwdDisplayIv.setOnClickListener {
            displayPwd(mPwdEt, mPwdDisplayIv, R.drawable.ic_show_pwd, R.drawable.ic_hide_pwd)
        }

        mPwdAgainDisplayIv.setOnClickListener {
            displayPwd(mPwdAgainEt, mPwdAgainDisplayIv, R.drawable.ic_show_pwd, R.drawable.ic_hide_pwd)
        }

        mEyouBindTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                val lastClickTime = v.getLastClickTime()
                // Ignores taps that come 800 ms or less after the last accepted tap on this view.
                // For example, an accepted tap at 1000 and a new tap at 1500 gives 500, which is
                // dropped, while a tap at 1900 passes. Checkable views skip this check.
                if (currentTime - lastClickTime > 800L || v is Checkable) {
                    v.setLastClickTime(currentTime)
                    LogUtil.d("getEyouAccountBind")
                    val username : String = mUsernameEt.text.toString()
                    val pwd : String = mPwdEt.text.toString()
                    val pwdAgain : String = mPwdAgainEt.text.toString()
                    // The two passwords are compared only after all three fields are known to be
                    // non-empty.
                    if (!StringUtils.isNullOrEmpty(username) && !StringUtils.isNullOrEmpty(pwd) && !StringUtils.isNullOrEmpty(pwdAgain)){
                        if (pwd != pwdAgain){
                            mActivity.toastShort(mActivity.getString(R.string.two_password_does_not_match))

                        }else{
                            // Sends the stored "userId" preference with the entered credentials,
                            // and passes this dialog so the controller can report back to it.
                            val userId = SpUtils.getSpValue(mActivity,"userId","")
                            mController.eyouAccountBind(mActivity,userId,username,pwd,this@FloatEyouBindDialog)
                        }
                    }else{
                        mActivity.toastShort(mActivity.getString(R.string.content_can_not_be_empty))
                    }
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

    /**
     * On success the dialog closes, while the error callback below leaves it open for another try
     * and appends the error text to the failure message.
     */
    override fun onEyouAccountBindSuccess() {
        mActivity.toastShort(mActivity.getString(R.string.tourist_bind_success_text))
        mDialog.dismiss()
    }

    override fun onEyouAccountBindError(error: String) {
        mActivity.toastShort(mActivity.getString(R.string.tourist_bind_fail_text) + error)
    }


    /**
     * Switches the field between masked and plain text based on its current transformation, and
     * sets the icon that matches the new state.
     */
    fun displayPwd(editText: EditText, imageView: ImageView, showIconRes: Int, hideIconRes: Int) {
        // Each field follows its own state: a masked field is shown, a shown one masked.
        if (editText.transformationMethod is PasswordTransformationMethod) {
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance() // 显示为普通文本
            imageView.setImageResource(showIconRes)
        } else {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()// 隐藏为密码
            imageView.setImageResource(hideIconRes)
        }
        // Puts the cursor at the length of the trimmed text, so "abc" places it after "c".
        val text = editText.getEdtText()
        if (null != text) {
            editText.setSelection(text.length)
        }
        isCheck = !isCheck
    }

    // Text of the field with leading and trailing whitespace removed, or null
    fun EditText?.getEdtText(): String? {
        return this?.text?.toString()?.trim { it <= ' ' }
    }
}
