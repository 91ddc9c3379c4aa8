/*
 * Runs the account login flows and their related requests: it checks input, shows and hides the
 * caller's loading indicator, runs each LoginModelImpl request inside launchCoroutine, and passes
 * the reply to a matching parse method inside onMainThread. The parse methods turn the reply's
 * status and code fields into listener success or error callbacks. They also save session details
 * through SpUtils: user id, tourist flag, username, encrypted password, binding flag and currency
 * values. Guest login depends on the shared "oneTour" preference: while it is true a guest
 * registers first, and a "401" reply clears it and retries through touristLogin. Google and
 * Facebook logins first get a platform credential and then send it to the server.
 */
package com.zalbezo.gp.login.login.controller

import android.app.Activity
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.CodeData
import com.zalbezo.gp.bean.EyouLoginResultData
import com.zalbezo.gp.bean.EyouRegResultData
import com.zalbezo.gp.bean.FBLoginResultData
import com.zalbezo.gp.bean.GoogleLoginResultData
import com.zalbezo.gp.bean.LocalCurrencyResultData
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.facebook.FacebookManager
import com.zalbezo.gp.facebook.OnFacebookLoginListener
import com.zalbezo.gp.google.GoogleServiceManager
import com.zalbezo.gp.google.OnGoogleLoginListener
import com.zalbezo.gp.login.login.callback.OnRequestLocalCurrencyListener
import com.zalbezo.gp.login.login.callback.OnRequestLoginListener
import com.zalbezo.gp.login.login.callback.OnRequestUserLoginTrackListener
import com.zalbezo.gp.login.login.model.LoginModelImpl
import com.zalbezo.gp.network.EyouApiConstants.CODE_SUCCESS
import com.zalbezo.gp.network.EyouApiConstants.STATUS_SUCCESS
import com.zalbezo.gp.network.launchCoroutine
import com.zalbezo.gp.network.onMainThread
import com.zalbezo.gp.utils.AESEncode
import com.zalbezo.gp.utils.DeviceUtils
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.StringUtils
import com.facebook.login.LoginResult
import org.json.JSONObject
import java.util.UUID

/**
 * 登录contrller层
 */
class LoginController {

    /**
     * Built on first use, then shared by every request this controller makes, so one controller
     * always talks to the same model instance.
     */
    val mModelImpl by lazy {
        LoginModelImpl()
    }

    /**
     * Account login with a typed username and password; an empty field is reported through
     * onLoginError before any request is sent or loading is shown.
     */
    fun getLoginForEyou(
        activity: Activity,
        username: String,
        pwd: String,
        onRequestLoginListener: OnRequestLoginListener
    ) {
        // For example, username "abc" with an empty pwd fails here, and only the localized
        // incomplete-input message reaches the listener.
        if (StringUtils.isNullOrEmpty(username) || StringUtils.isNullOrEmpty(pwd)) {
            val error_msg = activity.getString(R.string.username_password_uncomplete_text)
            onRequestLoginListener.onLoginError(error_msg);
            return
        }
        onRequestLoginListener.showLoading()
        // The second lambda also dismisses loading, so the indicator opened just above is closed
        // on that path too.
        launchCoroutine(activity, {
            val data = mModelImpl.getLoginForEyou(activity, username, pwd)
            onMainThread {
                LogUtil.d("eyouLogin onResult:$data")
                onRequestLoginListener.dismissLoading()
                // "0" marks the session as a non-guest account for parseEyouLoginData, so the
                // guest-only preferences are left untouched.
                parseEyouLoginData(activity, "0", username, pwd, data, onRequestLoginListener)
            }
        }, {
            onRequestLoginListener.dismissLoading()
        }, true)
    }

    /**
     * Background report with no loading indicator; the second lambda is empty, so nothing is
     * reported to the listener from it.
     */
    fun getUserLoginTrack(
        activity: Activity,
        userId: String,
        onRequestUserLoginTrackListener: OnRequestUserLoginTrackListener,
    ) {
        launchCoroutine(activity, {
            val data = mModelImpl.getUserLoginTrack(activity, userId)
            onMainThread {
                LogUtil.d("userLoginTrack onResult:$data")
                parseUserLoginTrackData(data, onRequestUserLoginTrackListener)
            }
        }, {

        }, false)
    }

    fun getLoginForGoogle(activity: Activity, onRequestLoginListener: OnRequestLoginListener) {
        // Loading is shown only after Google returns an account id and email, so the platform
        // sign-in step runs without the indicator.
        GoogleServiceManager.getGoogleLoginInfo(activity, object : OnGoogleLoginListener {
            override fun onSuccess(accId: String, email: String) {
                onRequestLoginListener.showLoading()
                launchCoroutine(activity, {
                    val data = mModelImpl.getLoginForGoogle(activity, accId, email)
                    onMainThread {
                        LogUtil.d("googleLogin onResult:$data")
                        onRequestLoginListener.dismissLoading()
                        parseGoogleLoginData(activity, data, onRequestLoginListener)
                    }
                }, {
                    onRequestLoginListener.dismissLoading()
                }, true)
            }

            // Only a toast is shown here; the listener gets no onLoginError, and no loading
            // indicator was opened that would need closing.
            override fun onError(error: String) {
                activity.toastShort(activity.getString(R.string.link_error))
            }

            // Cancelling Google sign-in leaves the listener uncalled.
            override fun onCancel() {

            }
        })
    }

    fun getLoginForFB(activity: Activity, onRequestLoginListener: OnRequestLoginListener) {
        val accessToken = FacebookManager.getCurrentAccessToken()
        // A cached, unexpired Facebook token is sent straight to the server and skips the Facebook
        // login screen; otherwise a fresh login supplies the token.
        if (accessToken != null && !accessToken.isExpired) {
            LogUtil.d("accessToken is not expired")
            autoFacebookLogin(activity,accessToken.token,onRequestLoginListener)
        } else {
            LogUtil.d("accessToken is expired,loginPermission")
            FacebookManager.facebookLogin(activity, object : OnFacebookLoginListener {
                override fun onSuccess(result: LoginResult) {
                    LogUtil.d("accessToken getSuccess")
                    autoFacebookLogin(activity,result.accessToken.token,onRequestLoginListener)

                }

                override fun onError(error: String) {
                    LogUtil.d("facebook error:${error}")
                    // The listener receives this fixed text, not the error detail, which goes only
                    // to the log.
                    onRequestLoginListener.onLoginError("facebook error")
                }

                // Cancellation is only logged, so the listener gets neither success nor error.
                override fun onCancel() {
                    LogUtil.d("facebook cancel")
                }
            });
        }

    }

    /**
     *自动facebook登录
     */
    fun autoFacebookLogin(activity: Activity,accessToken:String,listener: OnRequestLoginListener){
        // Shared by both Facebook paths above, so each one shows loading once and ends in
        // parseFBLoginData.
        listener.showLoading()
        launchCoroutine(activity, {
            LogUtil.d("autoFacebookLogin onStart")
            val data = mModelImpl.getLoginForFB(activity, accessToken)
            onMainThread {
                LogUtil.d("autoFacebookLogin onResult:$data")
                listener.dismissLoading()
                parseFBLoginData(activity, data, listener)
            }
        }, {
            listener.dismissLoading()
        }, true)
    }

    /**
     * Sends the Facebook user profile and ignores the reply; the empty onMainThread block and
     * empty second lambda mean the caller is never told the outcome.
     */
    fun uploadFBUserInfo(activity: Activity, user:JSONObject){
        launchCoroutine(activity, {
            mModelImpl.uploadFBUserInfo(activity, user)
            onMainThread {
            }
        }, {

        }, false)
    }

    /**
     * Same register-or-login choice as getLoginForTourist, but with credentials supplied by the
     * caller instead of ones taken from the device and preferences.
     */
    fun getDefaultLoginForTourist(
        activity: Activity,
        username: String,
        password: String,
        onRequestLoginListener: OnRequestLoginListener
    ) {
        if (SpUtils.getSpValue(activity, "oneTour", true)) {//首次调用默认先注册
            onRequestLoginListener.showLoading()
            launchCoroutine(activity, {
                val data =
                    mModelImpl.getRegisterForTourist(activity, username=username, password=password)
                onMainThread {
                    LogUtil.d("getLoginForTourist onResult:$data")
                    onRequestLoginListener.dismissLoading()
                    parseTouristLoginData(activity,username, password, data, onRequestLoginListener)
                }
            }, {
                onRequestLoginListener.dismissLoading()
            }, true)
        } else {
            // Once "oneTour" is false, the request goes straight to the tourist login endpoint
            // with these credentials.
            touristLogin(activity,username, password, onRequestLoginListener)
        }
    }



    /**
     * Guest login keyed to the device: the device id is the username, and the password comes from
     * preferences.
     */
    fun getLoginForTourist(activity: Activity, onRequestLoginListener: OnRequestLoginListener) {
        val androidId = DeviceUtils.getAndroidId(activity).toString()
        val settingId = DeviceUtils.getSettingId(activity).toString()
        // The Android id is used unless it is empty or equals the all-zero form, in which case
        // settingId is used; for example, an empty androidId sends settingId as the username.
        val deviceId =
            if (!StringUtils.isNullOrEmpty(androidId) && androidId != "00000000-0000-0000-0000-000000000000") {
                androidId
            } else {
                settingId
            }
        LogUtil.d("TouristDeviceId:$deviceId")
        // Each install's guest has its own password: the one stored at its first login, else a new random one.
        val password = SpUtils.getSpValue(activity, "tour_password", UUID.randomUUID().toString())
        // Registration is attempted on each call until a "401" reply clears this flag, because a
        // successful registration does not clear it.
        if (SpUtils.getSpValue(activity, "oneTour", true)) {//首次调用默认先注册
            onRequestLoginListener.showLoading()
            launchCoroutine(activity, {
                val data =
                    mModelImpl.getRegisterForTourist(activity, username=deviceId, password=password)
                onMainThread {
                    LogUtil.d("getLoginForTourist onResult:$data")
                    onRequestLoginListener.dismissLoading()
                    parseTouristLoginData(activity,deviceId, password, data, onRequestLoginListener)
                }
            }, {
                onRequestLoginListener.dismissLoading()
            }, true)
        } else {
            touristLogin(activity,deviceId, password, onRequestLoginListener)
        }
    }

    /**
     * Logs in an already-registered guest; passing "1" makes parseEyouLoginData store the guest
     * credentials and userId.
     */
    fun touristLogin(
        activity: Activity,
        username: String,
        password: String,
        listener: OnRequestLoginListener
    ){
        listener.showLoading()
        launchCoroutine(activity, {
            val data =
                mModelImpl.getLoginForTourist(activity, username, password)
            onMainThread {
                LogUtil.d("getLoginForTourist login onResult:$data")
                listener.dismissLoading()
                parseEyouLoginData(activity, "1", username, password, data, listener)
            }
        }, {
            listener.dismissLoading()
        }, true)
    }


    /**
     * Fetches the local currency and region; no loading is shown, and the second lambda does
     * nothing.
     */
    fun getLocalCurrency(
        activity: Activity,
        onRequestLocalCurrencyListener: OnRequestLocalCurrencyListener
    ) {
        launchCoroutine(activity, {
            val data = mModelImpl.getLocalCurrency(activity)
            onMainThread {
                LogUtil.d("getLocalCurrency onResult:$data")
                parseLocalCurrencyData(activity, data, onRequestLocalCurrencyListener)
            }
        }, {

        }, false)

    }

    /**
     *游客注册返回值解析
     */
    fun parseTouristLoginData(
        activity: Activity,
        username: String,
        password: String,
        data: EyouRegResultData,
        listener: OnRequestLoginListener
    ) {
        // Success needs both the code and the status to match; a reply with only one of them goes
        // to the error branch.
        if (data.code == CODE_SUCCESS && data.status == STATUS_SUCCESS) {
            // The listener is told before the preferences below are written, so a listener that
            // reads these keys synchronously still sees the earlier values.
            listener.onLoginSuccess("TouristLogin", "${data.uid}")
            SpUtils.putSpValue(activity, "userId", data.uid.toString())
            SpUtils.putSpValue(activity, "istour", "1")
            SpUtils.putSpValue(activity, "username", username)
            // "password" holds the AESEncode output, while "tour_password" below keeps the raw
            // value, because getLoginForTourist reads it back and sends it to the server as it is.
            SpUtils.putSpValue(activity, "password", AESEncode().encrypt(password))
            SpUtils.putSpValue(activity, "tour_username", username)
            SpUtils.putSpValue(activity, "tour_password", password)
            SpUtils.putSpValue(activity, "eyou_is_bound", "1")
        } else {
            // Known codes are turned into localized messages; any other code passes the server's
            // msg through.
            when (data.code) {
                "101" -> {
                    var error_msg = activity.getString(R.string.username_verification_failure_text)
                    listener.onLoginError(error_msg)
                }
                "102" -> {
                    var error_msg = activity.getString(R.string.program_error_text)
                    listener.onLoginError(error_msg)
                }
                "103" -> {
                    var error_msg = activity.getString(R.string.password_verification_failure_text)
                    listener.onLoginError(error_msg)
                }
                "105" -> {
                    var error_msg = activity.getString(R.string.email_verification_failure_text)
                    listener.onLoginError(error_msg)
                }
                "254" -> {
                    var error_msg = activity.getString(R.string.account_deactivated_text)
                    listener.onLoginError(error_msg)
                }
                "401" -> { //不再走一键注册,改用登录接口登录
                    // Clearing the flag means later guest calls skip registration, and this call
                    // retries at once as a login with the same username and password.
                    SpUtils.putSpValue(activity, "oneTour", false)
                    touristLogin(activity,username, password, listener)
                }
                else -> {
                    // If msg is null, Kotlin's toString on a nullable gives the text "null", which
                    // is what the listener receives.
                    listener.onLoginError(data.msg.toString())
                }
            }
        }
    }

    /**
     * FB登录返回值解析
     */
    fun parseFBLoginData(
        activity: Activity,
        data: FBLoginResultData,
        listener: OnRequestLoginListener
    ) {
        // Facebook success is recognised only by the literal status "2", not by STATUS_SUCCESS as
        // in the other parsers.
        if (data.status == "2") {
            // Social logins store the server's binding flag and mark the session as non-guest, but
            // save no username or password.
            SpUtils.putSpValue(activity, "eyou_is_bound", data.eyou_is_bound.toString())
            SpUtils.putSpValue(activity, "istour", "0")
            listener.onLoginSuccess("fbLogin", "${data.uid}")
        } else {
            listener.onLoginError(data.msg.toString())
        }
    }

    /**
     * google登录返回值解析
     */
    fun parseGoogleLoginData(
        activity: Activity,
        data: GoogleLoginResultData,
        listener: OnRequestLoginListener
    ) {
        // Unlike the guest and account parsers, only status is checked here; code is ignored.
        if (data.status == STATUS_SUCCESS) {
            SpUtils.putSpValue(activity, "eyou_is_bound", data.eyou_is_bound.toString())
            SpUtils.putSpValue(activity, "istour", "0")
            listener.onLoginSuccess("googleLogin", data.uid.toString())
        } else {
            listener.onLoginError(data.msg.toString())
        }
    }

    /**
     * 用户登录状态追踪返回值解析
     */
    fun parseUserLoginTrackData(
        data: CodeData,
        listener: OnRequestUserLoginTrackListener
    ) {
        // A successful status with a code other than CODE_SUCCESS calls neither listener method.
        if (data.status == STATUS_SUCCESS) {
            if (data.code == CODE_SUCCESS) {
                listener.onRequestUserLoginTrackSuccess()
            }
        } else {
            listener.onRequestUserLoginTrackError("${data.message}")
        }
    }

    /**
     *获取Local币种以及运营商的网络区域id返回值解析
     */
    fun parseLocalCurrencyData(
        activity: Activity,
        data: LocalCurrencyResultData,
        listener: OnRequestLocalCurrencyListener
    ) {
        // Each field is stored through toString, so a null field is saved as the text "null".
        if (data.status == STATUS_SUCCESS) {
            SpUtils.putSpValue(activity, "localCurrency", data.code.toString())
            SpUtils.putSpValue(activity, "continentId", data.continentId.toString())
            SpUtils.putSpValue(activity, "localIp", data.ip.toString())
            SpUtils.putSpValue(activity, "localIpGeo", data.ipGeo.toString())
            listener.onGetLocalCurrencySuccess()
        } else {
            // On failure, "1" is written for both currency and continent so later reads still find
            // a value; localIp and localIpGeo keep whatever they held before.
            SpUtils.putSpValue(activity, "localCurrency", "1")
            SpUtils.putSpValue(activity, "continentId", "1")
            listener.onGetLocalCurrencyError("检测不到local失败")
        }
    }

    /**
     *eyou登录返回值解析
     */
    fun parseEyouLoginData(
        activity: Activity,
        isTour: String,
        username: String,
        password: String,
        data: EyouLoginResultData,
        listener: OnRequestLoginListener
    ) {
        // Shared by account login ("0") and guest login ("1"); the success callback carries
        // sdkuid, while userId below is saved from uid.
        if (data.status == STATUS_SUCCESS && data.code == CODE_SUCCESS) {
            listener.onLoginSuccess("eyouLogin", data.sdkuid.toString())
            SpUtils.putSpValue(activity, "istour", isTour)
            SpUtils.putSpValue(activity, "username", username)
            SpUtils.putSpValue(activity, "password", AESEncode().encrypt(password))
            // The tour_ keys and userId are written only for guests, so an account login leaves
            // the stored guest credentials in place for a later guest login.
            if (isTour == "1") {
                SpUtils.putSpValue(activity, "tour_username", username)
                SpUtils.putSpValue(activity, "tour_password", password)
                SpUtils.putSpValue(activity, "userId", data.uid.toString())
            }
        } else {

            // Codes "201", "202" and "203" are handled only here, and "102" and "105" only in
            // parseTouristLoginData; every other code falls back to the server's msg.
            when (data.code) {
                "101" -> {
                    var error_msg = activity.getString(R.string.username_verification_failure_text)
                    listener.onLoginError(error_msg)
                }
                "103" -> {
                    var error_msg = activity.getString(R.string.password_verification_failure_text)
                    listener.onLoginError(error_msg)
                }
                "201" -> {
                    var error_msg = activity.getString(R.string.username_not_registerd_text)
                    listener.onLoginError(error_msg)
                }
                "202" -> {
                    var error_msg = activity.getString(R.string.password_error_text)
                    listener.onLoginError(error_msg)
                }
                "203" -> {
                    var error_msg = activity.getString(R.string.network_error_text)
                    listener.onLoginError(error_msg)
                }
                "254" -> {
                    var error_msg = activity.getString(R.string.account_deactivated_text)
                    listener.onLoginError(error_msg)
                }
                else -> {
                    listener.onLoginError(data.msg.toString())
                }
            }
        }
    }

}
