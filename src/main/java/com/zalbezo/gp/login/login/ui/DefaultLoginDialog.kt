/*
 * Shows a login dialog when constructed, fills its fields from saved preferences read through
 * SpUtils, and may log in automatically. The init block runs its steps in a fixed order. Views are
 * bound and the dialog is shown first, so later steps can fill the fields and set the checkboxes.
 * Taps and auto-login both go to LoginController, which answers through this object's
 * request-listener callbacks. On success the login data is saved, the dialog is dismissed and the
 * OnLoginListener is told. The two checkboxes write re_pwd and auto_default_login, which the next
 * instance reads back.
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
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zalbezo.eyousdklib.R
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
import com.zalbezo.gp.utils.DeviceUtils
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.StringUtils
import com.zalbezo.gp.utils.lastClickTime
import com.zalbezo.gp.widget.CommonDialog
import com.zalbezo.gp.widget.LoadingView
import org.json.JSONObject
import java.util.UUID

/**
 * Ignores clicks that follow the previous accepted click within [time] milliseconds,
 * except on checkable views.
 */
private inline fun <T : View> T.singleClick(time: Long = 800, crossinline block: (T) -> Unit) {
    // lastClickTime is imported from the utils package, not held per view. The time window is
    // therefore measured from the last accepted click recorded there, and checkable views always
    // pass so their toggles are never dropped.
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // For example, with time 800 a click 500 ms after the last accepted one is ignored, and
        // one 900 ms after it runs.
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}

/**
 * Creating an instance has side effects: the dialog appears and login or currency requests may
 * start from init, so callers make no separate show call.
 */
class DefaultLoginDialog(
    activity: Activity,
    onLoginListener: OnLoginListener
) : OnRequestLoginListener,
    OnRequestLocalCurrencyListener,
    OnRequestUserLoginTrackListener {

    /**
     * This is the password-visibility toggle state, and each displayPwd call flips it. While it is
     * false the next call masks the text and shows ic_hide_pwd. While it is true the next call
     * reveals the text and shows ic_show_pwd.
     */
    var isCheck: Boolean = false

    //UI
    lateinit var mLoginTv: TextView
    lateinit var mRegisterTv: TextView
    lateinit var mTouristLoginTv: TextView
    lateinit var mForgetPwdTv: TextView
    lateinit var mUsernameEt: EditText
    lateinit var mPwdEt: EditText
    lateinit var mRemPwdCb: CheckBox
    lateinit var mAutoLoginCb: CheckBox
    lateinit var mFBLoginTv: TextView
    lateinit var mGoogleLoginTv: TextView
    lateinit var mPwdDisplayIv: ImageView

    //Model
    var mActivity: Activity = activity
    val mDialog: Dialog = Dialog(mActivity, com.zalbezo.common.R.style.CommonDialogStyle)
    var mOnLoginListener: OnLoginListener = onLoginListener
    var mExitGameDialog: ExitGameDialog = ExitGameDialog(mActivity)
    var mController: LoginController = LoginController()
    var mLoadingView: LoadingView = LoadingView(mActivity)

    /**
     * These are the string flags stored for the re_pwd and auto_default_login checkbox preferences
     * and compared against when they are read back.
     */
    var mChecked: String = "1"
    var mUnChecked: String = "0"


    /**
     * mRemPwdCb is set in initAccount before initListener attaches its listener, so restoring it
     * writes nothing. mAutoLoginCb is set in initAutoLogin after the listener exists, so a change
     * there writes the same value it was read from back to auto_default_login.
     */
    init {
        initUI()
        initData()
        initAccount()
        initListener()
        initLocalCurrency()
        initAutoLogin()
    }


    fun initUI() {
        mDialog.window!!.attributes.windowAnimations = com.zalbezo.common.R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_default_login)
        mDialog.setCancelable(false)
        val window = mDialog.window
        val params = window!!.attributes

        // These flags hide the status and navigation bars so the dialog keeps the game's immersive
        // full-screen look. They are set both on the window attributes and on the decor view.
        params.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        mDialog.window!!.attributes = params
        mDialog.window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        mLoginTv = mDialog.findViewById(R.id.tv_login)
        mRegisterTv = mDialog.findViewById(R.id.tv_reg)
        mTouristLoginTv = mDialog.findViewById(R.id.tv_tourist_login)
        mForgetPwdTv = mDialog.findViewById(R.id.tv_forget_pwd)
        mUsernameEt = mDialog.findViewById(R.id.et_username)
        mPwdEt = mDialog.findViewById(R.id.et_pwd)
        mRemPwdCb = mDialog.findViewById(R.id.cb_re_pwd)
        mAutoLoginCb = mDialog.findViewById(R.id.cb_auto_login)
        mFBLoginTv = mDialog.findViewById(R.id.tv_fb_login)
        mPwdDisplayIv = mDialog.findViewById(R.id.iv_pwd_display)
        mGoogleLoginTv = mDialog.findViewById(R.id.tv_google_login)

        // Keys that are missing default to "0", so the tourist and Google buttons stay hidden
        // unless a "1" has been stored.
        val isLoginBtn = SpUtils.getSpValue(mActivity, "isLoginBtn", "0") == "1"
        if (isLoginBtn) {
            mTouristLoginTv.visible()
        } else {
            mTouristLoginTv.gone()
        }

        val googleloginflag = SpUtils.getSpValue(mActivity, "googleloginflag", "0")
        if (googleloginflag == "1") {
            mGoogleLoginTv.visible()
        } else {
            mGoogleLoginTv.gone()
        }

        // The dialog is shown here, before any auto-login, so it is already on screen while a
        // request runs.
        mDialog.show()
    }

    fun initData() {
        LaunchMonitor.getInstance(mActivity).track("sdk_show_completed")
        AdjustMonitor.getInstance(mActivity)
            .track("sdk_show_completed", mActivity.getString(R.string.adjust_sdk_show_completed))

        // The float view is rebuilt only while the activity is alive, isFloatRemove is "0" and
        // isShowFloat is "1". The old view is removed before a new one is created.
        if (!mActivity.isFinishing && SpUtils.getSpValue(mActivity, "isFloatRemove", "0")
            == "0" && SpUtils.getSpValue(mActivity, "isShowFloat", "0") == "1"
        ) {
            FloatManager.getInstance(mActivity).removeView()
            FloatManager.getInstance(mActivity).createView()
        }

        // A back press opens the exit dialog once, because only the first ACTION_DOWN with
        // repeatCount 0 counts. The listener returns false, but the dialog is non-cancelable, so
        // back never closes it.
        mDialog.setOnKeyListener { _, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_BACK && keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.repeatCount == 0 && !mActivity.isFinishing) {
                mExitGameDialog.onShow()
            }
            false
        }
    }

    /**
     * A stored username wins; otherwise the device id is the default, with settingId used when
     * androidId fails the check below. The stored password is kept encrypted. When none is stored,
     * this install's guest password (tour_password, else a new random one) is the default. re_pwd
     * defaults to checked.
     */
    fun initAccount() {
        val androidId = DeviceUtils.getAndroidId(mActivity).toString()
        val settingId = DeviceUtils.getSettingId(mActivity).toString()

        val userName = if (!StringUtils.isNullOrEmpty(androidId) &&
            androidId != "00000000-0000-0000-0000-000000000000"
        ) {
            SpUtils.getSpValue(mActivity, "username", androidId)
        } else {
            SpUtils.getSpValue(mActivity, "username", settingId)
        }
        mUsernameEt.setText(userName)
        // The default argument is always evaluated, even when a password is already stored. A
        // fresh random UUID is encrypted each time but used only when both password and
        // tour_password are missing, and this default is not saved here.
        val originPwd =
            SpUtils.getSpValue(mActivity, "password", AESEncode().encrypt(SpUtils.getSpValue(mActivity, "tour_password", UUID.randomUUID().toString())))

        // re_pwd defaults to checked, so on a first run the password field shows the decrypted
        // default guest password.
        if (SpUtils.getSpValue(mActivity, "re_pwd", mChecked) == mChecked) {
            mRemPwdCb.isChecked = true
            mPwdEt.setText(AESEncode().decrypt(originPwd))
        } else {
            mRemPwdCb.isChecked = false
            mPwdEt.setText("")
        }

    }

    fun initLocalCurrency() {
        mController.getLocalCurrency(mActivity, this)
    }

    /**
     * Auto-login runs only when isChangeAccount is "0", is_first_show_login_dialog is not "0" and
     * auto_default_login is checked, which is its default. onLoginSuccess sets the first-show flag
     * to "1". Every other path only restores the checkbox. For example, after a Google login the
     * next start reads "0", "1" and "1" and calls getLoginForGoogle.
     */
    fun initAutoLogin() {
        val isChangeAccount = SpUtils.getSpValue(mActivity, "isChangeAccount", "0")
        val isAutoLogin = SpUtils.getSpValue(mActivity, "auto_default_login", mChecked)
        val isFirstShowLoginDialog =
            SpUtils.getSpValue(mActivity, "is_first_show_login_dialog", "0")
        LogUtil.d("initAutoLogin,isChangeAccount:$isChangeAccount")
        LogUtil.d("initAutoLogin,isAutoLogin:$isAutoLogin")
        LogUtil.d("initAutoLogin,isFirstShowLoginDialog:$isFirstShowLoginDialog")

        if (isChangeAccount == "0") {
            if (isFirstShowLoginDialog == "0") {
                if (isAutoLogin == mChecked) {
                    mAutoLoginCb.isChecked = true
                } else {
                    mAutoLoginCb.isChecked = false
                }
            } else {
                if (isAutoLogin == mChecked) {
                    mAutoLoginCb.isChecked = true
                    val loginType =
                        SpUtils.getSpValue(mActivity, "loginType", "eyouLogin")
                    LogUtil.d("initAutoLogin,LoginType:$loginType")
                    when (loginType) {
                        "fbLogin" -> {
                            mController.getLoginForFB(mActivity, this)
                        }

                        "googleLogin" -> {
                            mController.getLoginForGoogle(mActivity, this)
                        }

                        "eyouLogin" -> {
                            // Auto-login uses the stored username and password, not the text in
                            // the fields, with empty strings as defaults.
                            val account = SpUtils.getSpValue(mActivity, "username", "")
                            val accountCipher =
                                SpUtils.getSpValue(mActivity, "password", "")
                            val password = AESEncode().decrypt(accountCipher)
                            mController.getLoginForEyou(mActivity, account, password, this)
                        }

                        "TouristLogin" -> {
                            mController.getLoginForTourist(mActivity, this)
                        }

                    }
                } else {
                    mAutoLoginCb.isChecked = false
                }
            }

        } else {
            if (isAutoLogin == mChecked) {
                mAutoLoginCb.isChecked = true
            } else {
                mAutoLoginCb.isChecked = false
            }
        }
    }

    fun initListener() {
        // Each toggle writes "1" or "0" at once, and initAccount and initAutoLogin read these
        // values on the next start.
        mRemPwdCb.setOnCheckedChangeListener { _, _ ->
            if (mRemPwdCb.isChecked) {
                SpUtils.putSpValue(mActivity, "re_pwd", mChecked)
            } else {
                SpUtils.putSpValue(mActivity, "re_pwd", mUnChecked)
            }
        }

        mAutoLoginCb.setOnCheckedChangeListener { _, _ ->
            if (mAutoLoginCb.isChecked) {
                SpUtils.putSpValue(mActivity, "auto_default_login", mChecked)
            } else {
                SpUtils.putSpValue(mActivity, "auto_default_login", mUnChecked)
            }
        }

        // The dialog is only dismissed, not rebuilt, so onNotifyDialogShow brings back the same
        // instance with its typed fields intact.
        mForgetPwdTv.singleClick {
            mDialog.dismiss()
            ForgetPwdDialog(mActivity, object : OnGetForgetPwdResultListener {
                override fun onNotifyDialogShow() {
                    mDialog.show()
                }
            })
        }

        // A username equal to a device id is treated as a guest account and sent to
        // getDefaultLoginForTourist with the typed password. Any other username is an account
        // login. When androidId fails the check, settingId is sent even though the username
        // matched androidId. If androidId is empty, an empty username matches it and takes that
        // settingId path.
        mLoginTv.singleClick {
            val account = mUsernameEt.text.toString()
            val pwd = mPwdEt.text.toString()

            val androidId = DeviceUtils.getAndroidId(mActivity).toString()
            val settingId = DeviceUtils.getSettingId(mActivity).toString()
            if (account == androidId) {
                if (StringUtils.isNullOrEmpty(androidId) || androidId == "00000000-0000-0000-0000-000000000000") {
                    mController.getDefaultLoginForTourist(mActivity, settingId, pwd, this)
                } else {
                    mController.getDefaultLoginForTourist(mActivity, androidId, pwd, this)
                }
            } else if (account == settingId) {
                mController.getDefaultLoginForTourist(mActivity, settingId, pwd, this)
            } else {
                mController.getLoginForEyou(mActivity, account, pwd, this)
            }
        }

        mRegisterTv.singleClick {
            mDialog.dismiss()

            // A successful registration reports userId straight to mOnLoginListener without going
            // through onLoginSuccess, so no login preferences or tracking are written here. This
            // dialog stays dismissed.
            RegisterDialog(mActivity, object : OnGetRegisterResultListener {
                override fun onRegisterSuccess(userId: String) {
                    mOnLoginListener.onLoginSuccessful(userId)
                    openCountDownDialog()
                    EyouPayBack(mActivity, "0", "0", userId)
                }

                override fun onNotifyDialogShow() {
                    mDialog.show()
                }

            })

        }

        mFBLoginTv.singleClick {
            mController.getLoginForFB(mActivity, this)
        }

        mGoogleLoginTv.singleClick {
            mController.getLoginForGoogle(mActivity, this)
        }

        mTouristLoginTv.singleClick {
            LaunchMonitor.getInstance(mActivity)
                .track("tourLoginClick")
            AdjustMonitor.getInstance(mActivity)
                .track("tourLoginClick", mActivity.getString(R.string.adjust_tourloginclick))

            mController.getLoginForTourist(mActivity, this)
        }

        mPwdDisplayIv.singleClick {
            displayPwd(mPwdEt, mPwdDisplayIv, R.drawable.ic_show_pwd, R.drawable.ic_hide_pwd)
        }
    }


    /**
     * LoginController calls this pair around its requests.
     */
    override fun showLoading() {
        mLoadingView.show()
    }

    override fun dismissLoading() {
        mLoadingView.dismiss()
    }

    /**
     * Setting is_first_show_login_dialog to "1" turns on auto-login for later starts, and setting
     * isChangeAccount to "0" keeps it enabled. The saved loginType picks the auto-login branch in
     * initAutoLogin.
     */
    override fun onLoginSuccess(loginType: String, userId: String) {
        LaunchMonitor.getInstance(mActivity)
            .loginTrack(userId, loginType)
        mController.getUserLoginTrack(mActivity, userId, this)

        AdjustMonitor.getInstance(mActivity).track(
            "sdk_login_completed", mActivity.getString(R.string.adjust_sdk_login_completed)
        )

        AdjustMonitor.getInstance(mActivity).track(
            "af_login", mActivity.getString(R.string.adjust_af_login)
        )

        SpUtils.putSpValue(mActivity, "userId", userId)
        SpUtils.putSpValue(mActivity, "loginType", loginType)
        SpUtils.putSpValue(mActivity, "isChangeAccount", "0")
        mActivity.toastShort(mActivity.getString(R.string.login_success_text))

        SpUtils.putSpValue(mActivity, "is_first_show_login_dialog", "1")

        if (loginType == "fbLogin") {
            // The Facebook profile is fetched without blocking and uploaded only while the boolean
            // isFBInfo preference is true, which is its default. The dialog is dismissed below
            // without waiting for it.
            FacebookManager.getUserInfo(object : OnFacebookUserInfoListener {
                override fun onSuccess(user: JSONObject) {
                    LogUtil.d("fbUserInfo:$user")
                    val isFbInfo: Boolean =
                        SpUtils.getSpValue(mActivity, "isFBInfo", true)
                    LogUtil.d("isFBInfo:$isFbInfo")
                    if (isFbInfo) {
                        LogUtil.d("上传FB用户信息")
                        mController.uploadFBUserInfo(mActivity, user)
                    } else {
                        LogUtil.d("不需要上传FB用户信息")
                    }
                }
            })
        }

        mDialog.dismiss()
        mOnLoginListener.onLoginSuccessful(userId)
        openCountDownDialog()
        // EyouPayBack gets "0", "0" and the user id, the same arguments as after registration.
        EyouPayBack(mActivity, "0", "0", userId)
    }

    /**
     * The login dialog stays open so the user can retry, while the error is shown in a separate
     * dialog and also passed to the listener.
     */
    override fun onLoginError(error: String) {
        CommonDialog.Builder(mActivity)
            .setMessage(error)
            .setMessageColor(Color.BLACK)
            .setPositiveButton(mActivity.getString(R.string.confirm_text)) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
        mOnLoginListener.onLoginFailed(error)
    }

    override fun onGetLocalCurrencySuccess() {
        LogUtil.d("GetLocalCurrency Success")
    }

    override fun onGetLocalCurrencyError(error: String) {
        LogUtil.d("GetLocalCurrency Error:$error")
    }

    /**
     * The caret is placed at the length of the trimmed text. For "abc  " that puts it at 3, before
     * the trailing spaces.
     */
    fun displayPwd(
        pwdText: EditText,
        pwdDisplay: ImageView,
        resDrawable: Int,
        resDrawableHint: Int
    ) {
        if (isCheck) {
            pwdText.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
            pwdDisplay.setImageResource(resDrawable)
        } else {
            pwdText.transformationMethod =
                PasswordTransformationMethod.getInstance()
            pwdDisplay.setImageResource(resDrawableHint)
        }
        val pwdTextString: String? = getEdtText(pwdText)
        if (pwdTextString != null) pwdText.setSelection(pwdTextString.length)

        isCheck = !isCheck
    }

    /**
     * This trims characters up to and including the space from both ends, like String.trim. For "
     * ab " it stops with i=2 and end=3 and returns "ab". All-blank input ends with i past end and
     * gives "", and a null field gives null.
     */
    fun getEdtText(editText: EditText?): String? {
        var i = 0
        if (editText == null) return null
        val s = editText.text ?: return null
        val str: CharSequence = s.toString()
        var end = str.length - 1
        var noSpace = false
        while (i <= end) {
            // Before the first visible character is found, i scans forward. After that, end scans
            // backward from the last character.
            val pos = if (noSpace) end else i
            val isBlank = str[pos] <= ' '
            if (noSpace) {
                if (!isBlank) break
                end--
            } else {
                if (isBlank) i++
                else noSpace = true
            }
        }
        return str.subSequence(i, end + 1).toString()
    }

    /**
     * The countdown dialog opens only when the isCountDown preference is "1", and constructing it
     * is enough to start it.
     */
    fun openCountDownDialog() {
        val isCountDown = SpUtils.getSpValue(mActivity, "isCountDown", "0")
        LogUtil.d("isCountDown:$isCountDown")
        //打开倒计时
        if (isCountDown == "1") {
            CountDownDialog(mActivity)
        }
    }

    /**
     * The result of the login tracking request is only logged and never changes the login flow.
     */
    override fun onRequestUserLoginTrackSuccess() {
        LogUtil.d("userLoginTrack Success")
    }

    override fun onRequestUserLoginTrackError(error: String) {
        LogUtil.d("userLoginTrack error:$error")
    }


}
