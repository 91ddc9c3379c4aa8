/*
 * Runs the two network requests behind the customer-service flow and reports their results to
 * listener callbacks. Each method starts a coroutine through launchCoroutine, calls the lazily
 * created IMModelImpl, and then switches to the main thread before calling the listener, so
 * listener code runs on the UI thread. A response counts as success only when code is "100" and
 * status is "1"; any other response goes to the error callback.
 */
package com.zalbezo.gp.im.controller

import android.app.Activity
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.im.callback.OnRequestCustomerTokenListener
import com.zalbezo.gp.im.model.IMModelImpl
import com.zalbezo.gp.login.register.callback.OnRequestRegisterListener
import com.zalbezo.gp.network.launchCoroutine
import com.zalbezo.gp.network.onMainThread
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.StringUtils

class IMController  {

    /**
     * Created on the first request and then reused by both methods of this controller.
     */
    private val mModelImpl:IMModelImpl by lazy {
        IMModelImpl()
    }

    fun getCustomerToken(activity: Activity,serverId:String,roleId:String,sdkUid:String,onRequestCustomerTokenListener: OnRequestCustomerTokenListener){
        launchCoroutine(
            activity,
            onStart = {
                val data = mModelImpl.getCustomerToken(activity,serverId,roleId,sdkUid)
                //切换回主线程，处理结果
                onMainThread {
                    LogUtil.d("getCustomerToken onResult:$data")
                    if (data.code == "100" && data.status == "1"){
                        onRequestCustomerTokenListener.onGetTokenSuccess(data.token.toString())
                    }else{
                        onRequestCustomerTokenListener.onGetTokenError()
                    }
                }
            },
            onError = {
            },
            true
        )
    }


    fun getRegisterForEyou(activity: Activity,username:String,pwd:String,email:String,onRequestRegisterListener: OnRequestRegisterListener){
        // This check runs before showLoading or any coroutine, so an empty username or password
        // reports a localized message and returns without starting a request.
        if (StringUtils.isNullOrEmpty(username) || StringUtils.isNullOrEmpty(pwd)) {
            onRequestRegisterListener.onRegisterError(activity.getString(R.string.username_password_uncomplete_text))
            return
        }
        onRequestRegisterListener.showLoading()
        launchCoroutine(
            activity,
            onStart = {
                val data = mModelImpl.getRegisterForEyou(activity,username,pwd,email)
                //切换回主线程，处理结果
                onMainThread {
                    LogUtil.d("eyouRegister onResult:$data")
                    // dismissLoading runs before either result callback and also in onError, which
                    // pairs it with the showLoading call above.
                    onRequestRegisterListener.dismissLoading()
                    if (data.code == "100" && data.status == "1"){
                        onRequestRegisterListener.onRegisterSuccess(data.uid.toString())
                    }else{
                        // The raw response code is passed as the message, so a response with code
                        // "100" and status "0" still fails and reports "100".
                        onRequestRegisterListener.onRegisterError(data.code.toString())
                    }
                }
            },
            onError = {
                //处理调用失败的结果
                onRequestRegisterListener.dismissLoading()

            },
            true
        )
    }
}
