/*
 * Registers an account: getRegisterForEyou rejects a blank username or password, shows loading,
 * then runs the model's suspend request through launchCoroutine. When the result arrives, it
 * switches to the main thread, hides loading and passes the response to parseData. parseData
 * counts the call as a success only when both code and status equal the success constants; it then
 * reports the uid and saves the uid, username, encrypted password and a tour flag in shared
 * preferences. Any other response becomes a single onRegisterError message.
 */
package com.zalbezo.gp.login.register.controller

import android.app.Activity
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.EyouRegResultData
import com.zalbezo.gp.login.register.callback.OnRequestRegisterListener
import com.zalbezo.gp.login.register.model.RegisterModelImpl
import com.zalbezo.gp.network.EyouApiConstants.CODE_SUCCESS
import com.zalbezo.gp.network.EyouApiConstants.STATUS_SUCCESS
import com.zalbezo.gp.network.launchCoroutine
import com.zalbezo.gp.network.onMainThread
import com.zalbezo.gp.utils.AESEncode
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.StringUtils

class RegisterController {

    val mModelImpl by lazy {
        RegisterModelImpl()
    }

    fun getRegisterForEyou(
        activity: Activity,
        username: String,
        pwd: String,
        email: String,
        onRequestRegisterListener: OnRequestRegisterListener
    ) {

        // Email is not checked here, so an empty email still reaches the server; only a missing
        // username or password stops the request before loading is shown.
        if (StringUtils.isNullOrEmpty(username) || StringUtils.isNullOrEmpty(pwd)) {
            val msg = activity.getString(R.string.username_password_uncomplete_text)
            onRequestRegisterListener.onRegisterError(msg)
            return
        }
        onRequestRegisterListener.showLoading()
        activity.launchCoroutine({
            val result = mModelImpl.getRegisterForEyou(activity, username, pwd, email)
            onMainThread {
                LogUtil.d("eyouRegister onResult:$result")
                onRequestRegisterListener.dismissLoading()
                // Loading is dismissed first, so the listener's success or error callback never
                // runs while loading is still shown.
                parseData(activity, username, pwd, result, onRequestRegisterListener)
            }
        }, {
            onRequestRegisterListener.dismissLoading()
        }, true)
    }

    fun parseData(
        activity: Activity,
        username: String,
        pwd: String,
        data: EyouRegResultData,
        listener: OnRequestRegisterListener
    ) {
        if (data.code == CODE_SUCCESS && data.status == STATUS_SUCCESS) {
            // The listener hears of success before the values below are written, so code reacting
            // to it may not yet find them in preferences.
            listener.onRegisterSuccess(data.uid.toString())
            SpUtils.putSpValue(activity, "userId", data.uid.toString())
            SpUtils.putSpValue(activity, "username", username)
            SpUtils.putSpValue(activity, "password", AESEncode().encrypt(pwd))
            SpUtils.putSpValue(activity, "istour", "0")
        } else {
            // Codes are matched as strings: for example, "401" gives the username-exists text. An
            // unmapped code shows the server message, and a null msg would appear as the text
            // "null".
            when (data.code) {
                "101" -> {
                    val msg = activity.getString(R.string.username_verification_failure_text)
                    listener.onRegisterError(msg)
                }
                "102" -> {
                    val msg = activity.getString(R.string.program_error_text)
                    listener.onRegisterError(msg)
                }
                "103" -> {
                    val msg = activity.getString(R.string.password_verification_failure_text)
                    listener.onRegisterError(msg)
                }
                "105" -> {
                    val msg = activity.getString(R.string.email_verification_failure_text)
                    listener.onRegisterError(msg)
                }
                "401" -> {
                    val msg = activity.getString(R.string.username_already_exists_text)
                    listener.onRegisterError(msg)
                }
                else -> {
                    listener.onRegisterError(data.msg.toString())
                }
            }
        }
    }

}
