/*
 * Runs the floating window's account requests by calling the model inside a coroutine launched
 * from the activity, then switching to the main thread to report the result to a listener. These
 * requests are password change, phone binding, verification codes, bind-status checks, guest and
 * account binding, and fetching the share link. Every request except the share-link fetch shows
 * the listener's loading state first and dismisses it before any result callback. Most results go
 * through a matching parse method that picks the success or error callback. The two binding
 * parsers also save the username and an AES-encrypted password to shared preferences on success.
 */
package com.zalbezo.gp.floats.controller

import android.app.Activity

import com.zalbezo.gp.bean.BindPhoneCodeResultData
import com.zalbezo.gp.bean.CheckPhoneResultData
import com.zalbezo.gp.bean.EyouAccountBindResultData
import com.zalbezo.gp.bean.FloatFBResultData
import com.zalbezo.gp.bean.GetPhoneCodeResultData
import com.zalbezo.gp.bean.TouristBindResultData
import com.zalbezo.gp.bean.UpdatePwdByPhoneResultData
import com.zalbezo.gp.floats.callback.OnRequestBindPhoneListener
import com.zalbezo.gp.floats.callback.OnRequestCheckBindPhoneListener
import com.zalbezo.gp.floats.callback.OnRequestEyouAccountBindListener
import com.zalbezo.gp.floats.callback.OnRequestFBLinkListener
import com.zalbezo.gp.floats.callback.OnRequestGetPhoneCodeListener
import com.zalbezo.gp.floats.callback.OnRequestTouristBindListener
import com.zalbezo.gp.floats.callback.OnRequestUpdatePwdListener
import com.zalbezo.gp.floats.model.FloatModelImpl
import com.zalbezo.gp.network.EyouApiConstants.CODE_SUCCESS
import com.zalbezo.gp.network.EyouApiConstants.STATUS_SUCCESS
import com.zalbezo.gp.network.launchCoroutine
import com.zalbezo.gp.network.onMainThread
import com.zalbezo.gp.utils.AESEncode
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils

class FloatController {

    /**
     * 懒加载
     */
    val mModelImpl: FloatModelImpl by lazy {
        FloatModelImpl()
    }

    /**
     * Passes the old and new passwords, the phone, the code and the token to the model in one
     * call, and reports the result through parseUpdatePwdData.
     */
    fun updatePwd(
        activity: Activity,
        areaCode: String,
        sdkUid: String,
        phone: String,
        oldPwd: String,
        newPwd: String,
        token: String,
        code: String,
        onRequestUpdatePwdListener: OnRequestUpdatePwdListener
    ) {
        onRequestUpdatePwdListener.showLoading()
        // The first lambda does the network work and the second only dismisses loading. No success
        // or error callback is sent from the second lambda, so the listener just sees loading end.
        activity.launchCoroutine({ //开始协程
            val data = mModelImpl.updatePwd(
                activity,
                areaCode,
                sdkUid,
                phone,
                oldPwd,
                newPwd,
                token,
                code
            )
            // Listener callbacks drive the UI, so they run here on the main thread. Loading is
            // dismissed before parsing, so it is already gone when the success or error callback
            // fires.
            onMainThread {  //运行在主线程
                LogUtil.d("updatePwd onResult:$data")
                onRequestUpdatePwdListener.dismissLoading()
                parseUpdatePwdData(activity, data, onRequestUpdatePwdListener)
            }
        }, {

            onRequestUpdatePwdListener.dismissLoading()

        }, true)

    }

    /**
     * Unlike the other requests, the result is checked inline here rather than in a parse method.
     */
    fun bindPhone(
        activity: Activity,
        serverId: String,
        roleId: String,
        sdkUid: String,
        phone: String,
        areaCode: String,
        token: String,
        code: String,
        onRequestBindPhoneListener: OnRequestBindPhoneListener
    ) {
        onRequestBindPhoneListener.showLoading()
        activity.launchCoroutine({ //开始协程
            val data = mModelImpl.bindPhone(
                activity, serverId, roleId, sdkUid, phone, areaCode, token, code
            )
            onMainThread {  //运行在主线程
                LogUtil.d("bindPhone onResult:$data")
                onRequestBindPhoneListener.dismissLoading()
                if (data.status == STATUS_SUCCESS) {
                    onRequestBindPhoneListener.onBindPhoneSuccess()
                } else {
                    // String templating turns a null info into the text "null", so the listener
                    // always receives a non-null message.
                    onRequestBindPhoneListener.onBindPhoneError("${data.info}")
                }
            }
        }, {

            onRequestBindPhoneListener.dismissLoading()

        }, true)
    }

    /**
     * 获取验证码
     */
    fun getPhoneCode(
        activity: Activity,
        sdkUid: String,
        phone: String,
        areaCode: String,
        onRequestGetPhoneCodeListener: OnRequestGetPhoneCodeListener
    ) {
        onRequestGetPhoneCodeListener.showLoading()
        activity.launchCoroutine({ //开始协程
            val data = mModelImpl.getPhoneCode(activity, sdkUid, phone, areaCode)
            onMainThread {  //运行在主线程
                LogUtil.d("getPhoneCode onResult:$data")
                onRequestGetPhoneCodeListener.dismissLoading()
                parsePhoneCodeData(activity, data, onRequestGetPhoneCodeListener)
            }
        }, {

            onRequestGetPhoneCodeListener.dismissLoading()

        }, true)
    }

    /**
     * No loading state is shown, the failure lambda is empty and the last flag is false. A failed
     * fetch therefore ends with no callback at all.
     */
    fun getFloatFBLink(
        activity: Activity,
        onRequestFBLinkListener: OnRequestFBLinkListener
    ) {
        activity.launchCoroutine({ //开始协程

            val data = mModelImpl.getFloatFBLink(activity)
            onMainThread {  //运行在主线程
                LogUtil.d("getFloatFBLink onResult:$data")
                parseFBLinkData(activity, data, onRequestFBLinkListener)
            }
        }, {
        }, false)
    }

    /**
     * 检查是否绑定了电话号码
     */
    fun checkBindPhone(
        activity: Activity,
        serverId: String,
        roleId: String,
        sdkUid: String,
        type: String,
        onRequestCheckBindPhoneListener: OnRequestCheckBindPhoneListener
    ) {
        onRequestCheckBindPhoneListener.showLoading()
        activity.launchCoroutine({ //开始协程
            val data = mModelImpl.checkBindPhone(activity, serverId, roleId, sdkUid, type)
            onMainThread {  //运行在主线程
                LogUtil.d("checkBindPhone onResult:$data")
                onRequestCheckBindPhoneListener.dismissLoading()
                parseCheckBindPhoneData(activity, type, data, onRequestCheckBindPhoneListener)
            }
        }, {

            onRequestCheckBindPhoneListener.dismissLoading()

        }, true)
    }

    /**
     * 绑定游客
     */
    fun touristBind(
        activity: Activity,
        sdkUid: String,
        username: String,
        password: String,
        tour_username: String,
        tour_password: String,
        onRequestTouristBindListener: OnRequestTouristBindListener
    ) {
        onRequestTouristBindListener.showLoading()
        activity.launchCoroutine({ //开始协程
            val data = mModelImpl.touristBind(activity, sdkUid, username, password, tour_username, tour_password)
            onMainThread {  //运行在主线程
                LogUtil.d("touristBind onResult:$data")
                onRequestTouristBindListener.dismissLoading()
                parseTouristBindData(activity, username, password, data, onRequestTouristBindListener)
            }
        }, {

            onRequestTouristBindListener.dismissLoading()

        }, true)
    }

    /**
     * 伊游账号绑定
     */
    fun eyouAccountBind(
        activity: Activity,
        sdkUid: String,
        username: String,
        password: String,
        onRequestEyouAccountBindListener: OnRequestEyouAccountBindListener
    ) {
        onRequestEyouAccountBindListener.showLoading()
        activity.launchCoroutine({ //开始协程
            val data = mModelImpl.eyouAccountBind(activity, sdkUid, username, password)
            onMainThread {  //运行在主线程
                LogUtil.d("eyouAccountBind onResult:$data")
                onRequestEyouAccountBindListener.dismissLoading()
                parseEyouAccountBindData(activity, username, password, data, onRequestEyouAccountBindListener)
            }
        }, {

            onRequestEyouAccountBindListener.dismissLoading()

        }, true)
    }

    /**
     * Success passes three values in order: the sharepic field, the whole info object as text and
     * the url field. Error passes the status value, not a message.
     */
    fun parseFBLinkData(activity: Activity, data: FloatFBResultData, listener: OnRequestFBLinkListener) {
        if (data.status == STATUS_SUCCESS) {
            listener.onGetFBLinkSuccess("${data.info.sharepic}",data.info.toString(),
                "${data.info.url}")
        } else {
            listener.onGetFBLinkError("${data.status}")
        }
    }

    fun parsePhoneCodeData(
        activity: Activity,
        data: GetPhoneCodeResultData,
        listener: OnRequestGetPhoneCodeListener
    ) {
        if (data.status == STATUS_SUCCESS) {
            // On success the listener gets the token from the response, not a message.
            listener.onGetPhoneCodeSuccess("${data.token}")
        } else {
            listener.onGetPhoneCodeError("${data.info}")
        }
    }

    fun parseUpdatePwdData(
        activity: Activity,
        data: UpdatePwdByPhoneResultData,
        listener: OnRequestUpdatePwdListener
    ) {
        if (data.status == STATUS_SUCCESS) {
            listener.onUpdatePwdSuccess()
        } else {
            listener.onUpdatePwdError("${data.info}")
        }
    }

    /**
     * type is not checked here; it is passed back unchanged to onUnBind or onBind so the caller
     * knows which check finished.
     */
    fun parseCheckBindPhoneData(
        activity: Activity,
        type: String,
        data: CheckPhoneResultData,
        listener: OnRequestCheckBindPhoneListener
    ) {
        // There are three outcomes. Success status together with CODE_SUCCESS calls onUnBind. A
        // code of "109" calls onBind whatever the status is. Anything else calls onError. For
        // example, status success with code "109" fails the first test on the code and reaches
        // onBind.
        if (data.status == STATUS_SUCCESS && data.code == CODE_SUCCESS) {
            listener.onUnBind(type)
        } else if (data.code == "109") {
            listener.onBind(type)
        } else {
            listener.onError("${data.info}")
        }
    }

    /**
     * name and pwd are the values the caller sent in the request, not values read from the
     * response.
     */
    fun parseTouristBindData(
        activity: Activity,
        name: String,
        pwd: String,
        data: TouristBindResultData,
        listener: OnRequestTouristBindListener
    ) {
        if (data.status == STATUS_SUCCESS) {
            // The success callback runs before the preference writes below, so code inside it may
            // still read the previous username and password.
            listener.onTouristBindSuccess()
            // "istour" is stored as the string "0", while "oneTour" is stored as the boolean true.
            // Readers must use the matching types.
            SpUtils.putSpValue(activity, "istour", "0")
            SpUtils.putSpValue(activity, "oneTour", true)
            SpUtils.putSpValue(activity, "username", name)
            // A new AESEncode is created for each save, and only its encrypted output is written
            // under "password".
            SpUtils.putSpValue(activity, "password", AESEncode().encrypt(pwd))
        } else {
            listener.onTouristBindError("${data.info}")
        }
    }

    /**
     * Follows the same pattern as the guest bind. On success it stores the credentials and the
     * bound flag, and the error callback uses the message field rather than info.
     */
    fun parseEyouAccountBindData(
        activity: Activity,
        name: String,
        pwd: String,
        data: EyouAccountBindResultData,
        listener: OnRequestEyouAccountBindListener
    ) {
        if (data.status == STATUS_SUCCESS) {
            // As with the guest bind, the listener is notified before the preferences are updated.
            listener.onEyouAccountBindSuccess()
            SpUtils.putSpValue(activity, "username", name)
            SpUtils.putSpValue(activity, "password", AESEncode().encrypt(pwd))
            // The bound flag is the string "1", not a boolean, so readers must compare it as text.
            SpUtils.putSpValue(activity, "eyou_is_bound", "1")
        } else {
            listener.onEyouAccountBindError("${data.message}")
        }
    }
}
