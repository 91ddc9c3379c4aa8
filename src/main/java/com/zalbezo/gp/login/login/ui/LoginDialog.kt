/*
 * Shows the SDK login dialog and runs each login path it offers: account and password, Facebook,
 * Google and tourist. Each path starts through LoginController, with this object as the callback.
 * The constructor builds the UI, fills in saved credentials from SpUtils, wires the listeners,
 * requests the local currency and may start an automatic login, all before it returns. Every
 * successful path ends in onLoginSuccess, which records the user and login type, dismisses the
 * dialog and notifies OnLoginListener; failures go to onLoginError. SpUtils is the shared state,
 * and keys written here such as "re_pwd", "auto_login", "loginType" and "isChangeAccount" steer
 * what the next construction of this dialog does.
 */
package com.zalbezo.gp.login.login.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Checkable
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zalbezo.common.R
import com.zalbezo.eyousdklib.R as SdkR
import com.zalbezo.gp.adjust.AdjustMonitor
import com.zalbezo.gp.af.LaunchMonitor
import com.zalbezo.gp.countdown.ui.CountDownDialog
import com.zalbezo.gp.ext.gone
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.ext.visible
import com.zalbezo.gp.facebook.FacebookManager
import com.zalbezo.gp.facebook.OnFacebookUserInfoListener
import com.zalbezo.gp.floats.FloatManager
import com.zalbezo.gp.listener.OnLoginListener
import com.zalbezo.gp.login.forgetpwd.callback.OnGetForgetPwdResultListener
import com.zalbezo.gp.login.forgetpwd.ui.ForgetPwdDialog
import com.zalbezo.gp.login.login.callback.OnRequestLocalCurrencyListener
import com.zalbezo.gp.login.login.callback.OnRequestLoginListener
import com.zalbezo.gp.login.login.callback.OnRequestUserLoginTrackListener
import com.zalbezo.gp.login.login.controller.LoginController
import com.zalbezo.gp.login.register.callback.OnGetRegisterResultListener
import com.zalbezo.gp.login.register.ui.RegisterDialog
import com.zalbezo.gp.payback.EyouPayBack
import com.zalbezo.gp.permission.ui.ExitGameDialog
import com.zalbezo.gp.utils.AESEncode
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime
import com.zalbezo.gp.widget.CommonDialog
import com.zalbezo.gp.widget.LoadingView
import com.zalbezo.gp.widget.MaterialDialog
import org.json.JSONObject

/**
 * Also acts as the listener for login, local currency and login-track requests, so controller
 * results come back to the override methods below.
 */
class LoginDialog(activity: Activity, onLoginListener: OnLoginListener) :
    OnRequestLoginListener, OnRequestLocalCurrencyListener, OnRequestUserLoginTrackListener {
    var mActivity: Activity = activity
    /**
     * Created once per instance; the forget-password and register flows dismiss and later re-show
     * this same Dialog rather than building a new one.
     */
    val mDialog = Dialog(mActivity, R.style.CommonDialogStyle)
    var mOnLoginListener: OnLoginListener = onLoginListener
    var mUpdateDialog = MaterialDialog(activity)
    /**
     * Shown from the back-key handler installed in initData.
     */
    var mExitGameDialog = ExitGameDialog(mActivity)

    /**
     * Assigned in initUI, so any code reading these views must run after it; the init block keeps
     * that order.
     */
    lateinit var mUsernameEt: EditText
    lateinit var mPwdEt: EditText
    lateinit var mPwdDisplayIv: ImageView
    lateinit var mRegisterTv: TextView
    lateinit var mLoginTv: TextView
    lateinit var mTouristLoginTv: TextView
    lateinit var mForgetPwdTv: TextView
    lateinit var mRemPwdCb: CheckBox
    lateinit var mAutoLoginCb: CheckBox
    lateinit var mFBLoginTv: TextView
    lateinit var mGoogleLoginTv: TextView
    /**
     * Password-visibility state read and flipped by displayPwd; it starts false, so the first tap
     * on the eye icon masks the password.
     */
    var isCheck = false
    var mController = LoginController()
    var mLoadingView = LoadingView(mActivity)
    /**
     * Flag strings stored in SpUtils under "re_pwd" and "auto_login": "1" means checked and "0"
     * means unchecked.
     */
    var mChecked = "1"
    var mUnChecked = "0"

    /**
     * Order matters. initUI binds the lateinit views every later step uses. initAccount runs
     * before initListener, so restoring the remember-password box writes nothing back to SpUtils.
     * initAutoLogin runs after initListener, so its setChecked calls can fire the auto-login
     * listener and rewrite "auto_login" whenever the box state actually changes.
     */
    init {
        initUI()
        initData()
        initAccount()
        initListener()
        initLocalCurrency()
        initAutoLogin()
    }

    /**
     * Sets up the window for full-screen immersive display, binds the views, shows or hides the
     * optional login buttons from saved flags, and shows the dialog.
     */
    fun initUI() {
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(SdkR.layout.dialog_login)
        mDialog.setCancelable(false)
        val attrs = mDialog.window!!.attributes
        // The immersive flags are applied both to the window attributes and to the decor view,
        // which keeps the status and navigation bars hidden while the dialog is up.
        attrs.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        mDialog.window!!.attributes = attrs
        mDialog.window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        mLoginTv = mDialog.findViewById(SdkR.id.tv_login)
        mRegisterTv = mDialog.findViewById(SdkR.id.tv_reg)
        mTouristLoginTv = mDialog.findViewById(SdkR.id.tv_tourist_login)
        mForgetPwdTv = mDialog.findViewById(SdkR.id.tv_forget_pwd)
        mUsernameEt = mDialog.findViewById(SdkR.id.et_username)
        mPwdEt = mDialog.findViewById(SdkR.id.et_pwd)
        mRemPwdCb = mDialog.findViewById(SdkR.id.cb_re_pwd)
        mAutoLoginCb = mDialog.findViewById(SdkR.id.cb_auto_login)
        mFBLoginTv = mDialog.findViewById(SdkR.id.tv_fb_login)
        mPwdDisplayIv = mDialog.findViewById(SdkR.id.iv_pwd_display)
        mGoogleLoginTv = mDialog.findViewById(SdkR.id.tv_google_login)

        // 显示或隐藏游客登录按钮
        val isLogin = SpUtils.getSpValue(mActivity, "isLoginBtn", "0")
        // Only the exact string "1" shows the tourist button; a missing key falls back to "0" and
        // hides it.
        val loginFlag = isLogin.equals("1")
        if (loginFlag) {
            mTouristLoginTv.visible()
        } else {
            mTouristLoginTv.gone()
        }

        // 显示或隐藏google登录按钮
        val googleLoginFlag = SpUtils.getSpValue(mActivity, "googleloginflag", "0")
        // The Google button follows the same rule: "googleloginflag" must be exactly "1".
        if (googleLoginFlag.equals("1")) {
            mGoogleLoginTv.visible()
        } else {
            mGoogleLoginTv.gone()
        }
        // The dialog is shown from the constructor, so creating a LoginDialog is enough to display
        // it.
        mDialog.show()
    }

    /**
     * Sends the show-completed tracking events, recreates the floating window when allowed, and
     * installs the back-key handler.
     */
    fun initData() {
        LaunchMonitor.getInstance(mActivity).track("sdk_show_completed")
        AdjustMonitor.getInstance(mActivity)?.track("sdk_show_completed", mActivity.getString(SdkR.string.adjust_sdk_show_completed))

        // 创建悬浮窗
        if (!mActivity.isFinishing) {
            // The floating view is rebuilt only when "isFloatRemove" is "0" and "isShowFloat" is
            // "1", and never once the activity is finishing; removeView is called before
            // createView.
            val isFloatRemove = SpUtils.getSpValue(mActivity, "isFloatRemove", "0")
            if (isFloatRemove.equals("0")) {
                val isShowFloat = SpUtils.getSpValue(mActivity, "isShowFloat", "0")
                val showFlag = isShowFloat.equals("1")
                if (showFlag) {
                    FloatManager.getInstance(mActivity)?.removeView()
                    FloatManager.getInstance(mActivity)?.createView()
                }
            }
        }
        // A back press opens the exit-game dialog, but only on key down and only for the first
        // event (repeatCount 0). Returning false leaves the event unconsumed, and
        // setCancelable(false) keeps the back key from cancelling this dialog.
        mDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                if (!mActivity.isFinishing) {
                    mExitGameDialog.onShow()
                }
            }
            return@setOnKeyListener false
        }
    }

    /**
     * Prefills the username, and the password too when remembering is on; the password is
     * decrypted with AESEncode from the stored "password" value.
     */
    fun initAccount() {
        val defUsername = ""
        val username = SpUtils.getSpValue(mActivity, "username", defUsername)
        mUsernameEt.setText(username)
        // "re_pwd" defaults to "1", so a first run starts with remember-password checked.
        val remPwd = SpUtils.getSpValue(mActivity, "re_pwd", mChecked)
        val defPwd = ""
        val pwd = SpUtils.getSpValue(mActivity, "password", defPwd)
        // When remembering is off, the stored password is not decrypted at all and the field is
        // cleared.
        if (remPwd.equals(mChecked)) {
            mRemPwdCb.setChecked(true)
            mPwdEt.setText(AESEncode().decrypt(pwd))
        } else {
            mRemPwdCb.setChecked(false)
            mPwdEt.setText("")
        }
    }

    /**
     * The request is not awaited; its result only reaches onGetLocalCurrencySuccess and
     * onGetLocalCurrencyError, and both just log.
     */
    fun initLocalCurrency() {
        mController.getLocalCurrency(mActivity, this)
    }

    /**
     * Starts a login without user action only when "isChangeAccount" is "0" and "auto_login" is
     * "1"; in every other case it just syncs the auto-login checkbox.
     */
    fun initAutoLogin() {
        val isChangeAccount = SpUtils.getSpValue(mActivity, "isChangeAccount", "0")
        val isAutoLogin = SpUtils.getSpValue(mActivity, "auto_login", mUnChecked)
        LogUtil.d("initAutoLogin,isChangeAccount:$isChangeAccount")
        LogUtil.d("initAutoLogin,isAutoLogin:$isAutoLogin")
        // onLoginSuccess writes "isChangeAccount" as "0", so after a successful login the next
        // dialog can auto-login; any other stored value only mirrors "auto_login" into the
        // checkbox.
        if (isChangeAccount.equals("0")) {
            if (isAutoLogin.equals(mChecked)) {
                mAutoLoginCb.setChecked(true)
                val defLoginType = "eyouLogin"
                val loginType = SpUtils.getSpValue(mActivity, "loginType", defLoginType)
                LogUtil.d("initAutoLogin,LoginType:$loginType")
                // The branch comes from the "loginType" saved by onLoginSuccess and defaults to
                // "eyouLogin". A value that matches none of the four strings starts no login and
                // leaves the dialog waiting for input.
                when (loginType) {
                    "fbLogin" -> {
                        mController.getLoginForFB(mActivity, this)
                    }

                    "eyouLogin" -> {
                        val defUsername = ""
                        val username = SpUtils.getSpValue(mActivity, "username", defUsername)
                        val defPwd = ""
                        val password = SpUtils.getSpValue(mActivity, "password", defPwd)
                        // Reads the stored credentials directly, not the text fields, so what
                        // initAccount put on screen does not affect this request.
                        val pwd = AESEncode().decrypt(password)
                        mController.getLoginForEyou(mActivity, username, pwd, this)
                    }

                    "TouristLogin" -> {
                        mController.getLoginForTourist(mActivity, this)
                    }

                    "googleLogin" -> {
                        mController.getLoginForGoogle(mActivity, this)
                    }
                }
            } else {
                mAutoLoginCb.setChecked(false)
            }
        } else {
            if (isAutoLogin.equals(mChecked)) {
                mAutoLoginCb.setChecked(true)
            } else {
                mAutoLoginCb.setChecked(false)
            }
        }
    }

    /**
     * Saves the two checkboxes on every change and attaches debounced click handlers to the
     * buttons.
     */
    fun initListener() {
        // Each toggle writes "1" or "0" to SpUtils at once, so the choice persists even if no
        // login succeeds.
        mRemPwdCb.setOnCheckedChangeListener { _, _ ->
            if (mRemPwdCb.isChecked) {
                SpUtils.putSpValue(mActivity, "re_pwd", mChecked)
            } else {
                SpUtils.putSpValue(mActivity, "re_pwd", mUnChecked)
            }
        }
        mAutoLoginCb.setOnCheckedChangeListener { _, _ ->
            if (mAutoLoginCb.isChecked) {
                SpUtils.putSpValue(mActivity, "auto_login", mChecked)
            } else {
                SpUtils.putSpValue(mActivity, "auto_login", mUnChecked)
            }
        }
        // 每个按钮 800ms 内只响应一次点击
        mForgetPwdTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                // A click counts only if more than 800 ms have passed since the last accepted
                // click on this view, or if the view is Checkable. Example: after a click accepted
                // at 1000, a click at 1500 (gap 500) is ignored and one at 1900 (gap 900) is
                // accepted. The time is stored only for accepted clicks.
                if (currentTime - getLastClickTime(mForgetPwdTv) > 800L || mForgetPwdTv is Checkable) {
                    setLastClickTime(mForgetPwdTv, currentTime)
                    // The login dialog is hidden while ForgetPwdDialog is open and comes back
                    // through onNotifyDialogShow.
                    mDialog.dismiss()
                    ForgetPwdDialog(mActivity, object : OnGetForgetPwdResultListener {
                        override fun onNotifyDialogShow() {
                            mDialog.show()
                        }
                    })
                }
            }
        })

        mLoginTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if ((currentTime - getLastClickTime(mLoginTv) > 800L) || mLoginTv is Checkable) {
                    setLastClickTime(mLoginTv, currentTime)

                    // The entered text is passed as it is, with no trimming or empty check here.
                    val username = mUsernameEt.text.toString()
                    val pwd = mPwdEt.text.toString()
                    // this@LoginDialog is needed because a plain this would refer to the anonymous
                    // OnClickListener.
                    mController.getLoginForEyou(mActivity, username, pwd, this@LoginDialog)
                }
            }
        })
        mRegisterTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - getLastClickTime(mRegisterTv) > 800L
                    || mRegisterTv is Checkable
                ) {
                    setLastClickTime(mRegisterTv, currentTime)
                    // Uses the same hide-and-return pattern as forget password, via
                    // onNotifyDialogShow.
                    mDialog.dismiss()
                    RegisterDialog(mActivity, object : OnGetRegisterResultListener {
                        override fun onRegisterSuccess(userId: String) {
                            // A successful registration does not go through onLoginSuccess. It
                            // notifies the host, may open the countdown dialog and sends
                            // EyouPayBack, but writes no SpUtils keys and sends none of the login
                            // tracking events.
                            mOnLoginListener.onLoginSuccessful(userId)
                            openCountDownDialog()

                            // eyou后台支付回调
                            EyouPayBack(
                                mActivity,
                                "0",
                                "0",
                                userId
                            )
                        }

                        override fun onNotifyDialogShow() {
                            mDialog.show()
                        }
                    })
                }
            }
        })
        mFBLoginTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if ((currentTime - getLastClickTime(mFBLoginTv) > 800L) || mFBLoginTv is Checkable) {
                    setLastClickTime(mFBLoginTv, currentTime)
                    mController.getLoginForFB(mActivity, this@LoginDialog)
                }
            }
        })
        mGoogleLoginTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if ((currentTime - getLastClickTime(mGoogleLoginTv) > 800L) || mGoogleLoginTv is Checkable) {
                    setLastClickTime(mGoogleLoginTv, currentTime)
                    mController.getLoginForGoogle(mActivity, this@LoginDialog)
                }
            }
        })
        mTouristLoginTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if ((currentTime - getLastClickTime(mTouristLoginTv) > 800L) || mTouristLoginTv is Checkable) {
                    setLastClickTime(mTouristLoginTv, currentTime)
                    // 探针统计
                    LaunchMonitor.getInstance(mActivity).track("tourLoginClick")
                    // Tourist clicks are tracked by both monitors before the login request starts.
                    AdjustMonitor.getInstance(mActivity)?.track(
                        "tourLoginClick",
                        mActivity.getString(SdkR.string.adjust_tourloginclick)
                    )
                    mController.getLoginForTourist(mActivity, this@LoginDialog)
                }
            }
        })
        mPwdDisplayIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                val currentTime = System.currentTimeMillis()
                // The eye toggle is debounced too, so a fast double tap does not flip visibility
                // twice.
                if ((currentTime - getLastClickTime(mPwdDisplayIv) > 800L) || mPwdDisplayIv is Checkable) {
                    setLastClickTime(mPwdDisplayIv, currentTime)
                    displayPwd(
                        mPwdEt, mPwdDisplayIv,
                        SdkR.drawable.ic_show_pwd, SdkR.drawable.ic_hide_pwd
                    )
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
     * The common end of every login path: it sends tracking, saves state for the next launch,
     * shows a toast, may upload Facebook profile data, then closes the dialog and hands the userId
     * to the host.
     */
    override fun onLoginSuccess(loginType: String, userId: String) {
        LaunchMonitor.getInstance(mActivity).loginTrack(userId, loginType)
        // The login-track result comes back through onRequestUserLoginTrackSuccess or
        // onRequestUserLoginTrackError, and both only log.
        mController.getUserLoginTrack(mActivity, userId, this)
        AdjustMonitor.getInstance(mActivity)?.track(
            "sdk_login_completed",
            mActivity.getString(SdkR.string.adjust_sdk_login_completed)
        )
        // eyou af login 回传
        AdjustMonitor.getInstance(mActivity)?.track("af_login", mActivity.getString(SdkR.string.adjust_af_login))
        // These keys drive the next construction: "loginType" picks the auto-login branch, and
        // "isChangeAccount" set to "0" allows auto-login.
        SpUtils.putSpValue(mActivity, "userId", userId)
        SpUtils.putSpValue(mActivity, "loginType", loginType)
        SpUtils.putSpValue(mActivity, "isChangeAccount", "0")
        mActivity.toastShort(mActivity.getString(SdkR.string.login_success_text))
        // Only for Facebook logins, the profile is fetched and then uploaded unless "isFBInfo" is
        // false (it defaults to true). The steps below do not wait for this fetch.
        if (loginType.equals("fbLogin")) {
            FacebookManager.getUserInfo(object : OnFacebookUserInfoListener {
                override fun onSuccess(user: JSONObject) {
                    LogUtil.d("fbUserInfo:$user")
                    val isFBInfo = SpUtils.getSpValue(mActivity, "isFBInfo", true)
                    LogUtil.d("isFBInfo:$isFBInfo")
                    if (isFBInfo) {
                        LogUtil.d("上传FB用户信息")
                        mController.uploadFBUserInfo(mActivity, user)
                    } else {
                        LogUtil.d("不需要上传FB用户信息")
                    }
                }
            })
        }

        // The dialog is dismissed before the host callback, so the host sees it already closed.
        mDialog.dismiss()
        mOnLoginListener.onLoginSuccessful(userId)
        openCountDownDialog()

        // eyou后台支付回调
        EyouPayBack(
            mActivity,
            "0",
            "0",
            userId
        )
    }

    /**
     * The dialog stays open so the user can retry; the error text is shown in a CommonDialog and
     * also passed to the host's onLoginFailed.
     */
    override fun onLoginError(error: String) {
        val builder =
            CommonDialog.Builder(mActivity).setMessage(error).setMessageColor(Color.BLACK)
        builder.setPositiveButton(
            mActivity.getString(SdkR.string.confirm_text)
        ) { dialog, _ ->
            dialog.dismiss()
        }.create().show()
        mOnLoginListener.onLoginFailed(error)
    }

    /**
     * Local currency results are only logged; nothing else in this dialog depends on them.
     */
    override fun onGetLocalCurrencySuccess() {
        LogUtil.d("GetLocalCurrency Success")
    }

    override fun onGetLocalCurrencyError(error: String) {
        LogUtil.d("GetLocalCurrency Error:$error")
    }

    /**
     * Switches the password field between plain and masked text based on isCheck and updates the
     * eye icon. When isCheck is true it reveals the text and shows showDrawable; when false it
     * masks the text and shows hideDrawable. It then moves the cursor to the end and flips
     * isCheck.
     */
    fun displayPwd(
        editText: EditText,
        imageView: ImageView,
        showDrawable: Int,
        hideDrawable: Int
    ) {
        if (isCheck) {
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            imageView.setImageResource(showDrawable)
        } else {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            imageView.setImageResource(hideDrawable)
        }
        // The cursor goes to the end of the field.
        val edtText = getEdtText(editText)
        // The result of getEdtText is only tested for null, and it is non-null whenever the field
        // has an Editable, even an empty one.
        edtText?.apply {
            editText.setSelection(editText.length())
        }
        isCheck = !isCheck
    }

    /**
     * Returns the field's text with leading and trailing characters at or below a space removed,
     * or null if the field or its text is null. Example: for "  ab ", st stops at 2 and en at 3,
     * giving "ab".
     */
    fun getEdtText(edt: EditText?): String? {
        edt?.let {
            val s = edt.text
            s?.let {
                var value = s.toString()
                // st scans forward while sp is false; once a non-blank character is found, sp
                // becomes true and en scans backward from the end.
                var st = 0
                // For empty text en is -1, so the loop never runs and subSequence(0, 0) returns
                // "". For "   ", st runs past en to 3, giving "" as well.
                var en = value.length - 1
                var sp = false
                while (st <= en) {
                    var index = 0
                    if (sp == false) index = st else index = en
                    // The comparison with ' ' treats every control character as blank, as well as
                    // the space itself.
                    val isBlank = value.get(index) <= ' '
                    if (sp == false) {
                        if (isBlank) {
                            st++
                        } else {
                            sp = true
                        }
                    } else {
                        if (isBlank) {
                            en--
                        } else {
                            break
                        }
                    }
                }
                // en + 1 is used because the end index of subSequence is exclusive.
                return value.subSequence(st, en + 1).toString()
            }
        }
        return null
    }

    /**
     * Opens CountDownDialog only when "isCountDown" is "1"; called after both login and
     * registration succeed.
     */
    fun openCountDownDialog() {
        val isCountDown = SpUtils.getSpValue(mActivity, "isCountDown", "0")
        LogUtil.d("isCountDown:$isCountDown")
        if (isCountDown.equals("1")) {
            CountDownDialog(mActivity)
        }
    }

    override fun onRequestUserLoginTrackSuccess() {
        LogUtil.d("userLoginTrack Success")
    }

    override fun onRequestUserLoginTrackError(error: String) {
        LogUtil.d("userLoginTrack error:$error")
    }
}
