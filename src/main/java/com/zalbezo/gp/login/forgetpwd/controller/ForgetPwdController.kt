/*
 * Checks forgot-password input, sends the request through ForgetPwdModelImpl and reports the
 * outcome to an OnRequestForgetPwdListener. getForgetPwd checks that the username is present, that
 * the email is present and that the email is well formed, in that order, and stops at the first
 * failure with a localized error. Only after all three checks pass does it show loading and launch
 * the request in a coroutine. The result is handled inside onMainThread, where loading is
 * dismissed before parseData turns the result into a success or error callback.
 */
package com.zalbezo.gp.login.forgetpwd.controller

import android.app.Activity
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.EyouForgetPwdResultData
import com.zalbezo.gp.login.forgetpwd.callback.OnRequestForgetPwdListener
import com.zalbezo.gp.login.forgetpwd.model.ForgetPwdModelImpl
import com.zalbezo.gp.network.EyouApiConstants.CODE_SUCCESS
import com.zalbezo.gp.network.EyouApiConstants.STATUS_SUCCESS
import com.zalbezo.gp.network.launchCoroutine
import com.zalbezo.gp.network.onMainThread
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.StringUtils

class ForgetPwdController {

    /**
     * Created on first access and reused for every request made through this controller.
     */
    val mModelImpl by lazy {
        ForgetPwdModelImpl()
    }

    fun getForgetPwd(activity: Activity, username: String, email: String, onRequestForgetPwdListener: OnRequestForgetPwdListener) {
        if (StringUtils.isNullOrEmpty(username)) {
            onRequestForgetPwdListener.onForgetPwdError(activity.getString(R.string.account_username_input_text))
            return
        }
        if (StringUtils.isNullOrEmpty(email)) {
            onRequestForgetPwdListener.onForgetPwdError(activity.getString(R.string.email_uncomplete_text))
            return
        }
        if (!StringUtils.isEmail(email)) {
            onRequestForgetPwdListener.onForgetPwdError(activity.getString(R.string.email_verification_failure_text))
            return
        }

        // Both lambdas below call dismissLoading, so the indicator is cleared on either path
        // launchCoroutine takes.
        onRequestForgetPwdListener.showLoading()
        launchCoroutine(activity, {
            val data = mModelImpl.getForgetPwd(activity, username, email)
            onMainThread {
                LogUtil.d("forgetPwd onResult:${data}")
                onRequestForgetPwdListener.dismissLoading()
                parseData(activity, data, onRequestForgetPwdListener)
            }
        }, {
            onRequestForgetPwdListener.dismissLoading()
        }, true)
    }

    fun parseData(activity:Activity,data: EyouForgetPwdResultData, onRequestForgetPwdListener: OnRequestForgetPwdListener) {
        // Success needs both status and code to match. Codes 308 and 310 map to localized strings,
        // and any other failure shows the server's message.
        if (data.status == STATUS_SUCCESS &&data.code == CODE_SUCCESS) {
            onRequestForgetPwdListener.onForgetPwdSuccess()
        } else {
            onRequestForgetPwdListener.onForgetPwdError(
                when (data.code) {
                    "308" -> {
                        activity.getString(R.string.email_error_code_303_text)
                    }
                    "310" -> {
                        activity.getString(R.string.email_error_code_307_text)
                    }
                    else -> {
                        data.message.toString()
                    }
                }
            )
        }
    }

}
