/*
 * Runs the activity-info request in a coroutine, then parses the result on the main thread. On
 * success, every flag is written to SpUtils as a string. The ActiveInfoConfig is then built by
 * reading those values back through the isShow helpers, so the writes must happen before the
 * helpers run. Each helper treats only the exact string "1" as true, and a missing key falls back
 * to its default. The helpers can also be called on their own to read whatever flags were stored
 * last.
 */
package com.zalbezo.gp.service.controller

import android.app.Activity
import android.content.Context

import com.zalbezo.gp.bean.GetServiceResultData
import com.zalbezo.gp.config.ActiveInfoConfig
import com.zalbezo.gp.network.launchCoroutine
import com.zalbezo.gp.network.onMainThread
import com.zalbezo.gp.service.callback.OnRequestServiceListener
import com.zalbezo.gp.service.model.ServiceModelImpl
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils

/**
 * 请求Service相关接口控制类
 */
class ServiceController {
    /**
     * The model is created on first use, the first time a request runs.
     */
    val mModelImpl: ServiceModelImpl by lazy { ServiceModelImpl() }

    fun getActiveInfo(activity: Activity, serverId: String, roleId: String,
                      sdkUid:String, onRequestServiceListener: OnRequestServiceListener
    ) {
        launchCoroutine(activity,
            {
                val data = mModelImpl.getActiveInfo(activity, serverId, roleId, sdkUid)
                // 回调需要在主线程执行,所以使用onMainThread
                onMainThread {
                    LogUtil.d("eyouService onResult:$data")
                    parseData(activity, data, onRequestServiceListener)
                }
            },
            {

            }, false)

    }


    fun parseData(
        activity: Activity,
        data: GetServiceResultData,
        listener: OnRequestServiceListener
    ) {
        // Only the exact status "1" is a success. Any other status goes to onRequestServiceError
        // with the message converted by toString.
        if (data.status == "1") {
            // Every field is stored through toString, so a flag counts as enabled later only if
            // its string form is exactly "1".
            val share = data.share.toString()
            val invite = data.invite.toString()
            val like = data.like.toString()
            val rateFlag = data.rate_flag.toString()
            val payMentFlag = data.payment_flag.toString()
            val FbFlag = data.fb_flag.toString()
            val showBbs = data.show_bbs.toString()
            val fb_group_flag = data.fb_group_flag.toString()
            // show_bbs is stored twice, under both "showBbs" and "isShowBBS".
            val isShowBBS = data.show_bbs.toString()
            val del_account_flag = data.isDeleteAccount.toString()
            val offline_flag = data.isOfflineActivity.toString()
            SpUtils.putSpValue(activity, "invite", invite)
            SpUtils.putSpValue(activity, "share", share)
            SpUtils.putSpValue(activity, "like", like)
            SpUtils.putSpValue(activity, "rateflag", rateFlag)
            SpUtils.putSpValue(activity, "paymentflag", payMentFlag)
            SpUtils.putSpValue(activity, "fbflag", FbFlag)
            SpUtils.putSpValue(activity, "showBbs", showBbs)
            SpUtils.putSpValue(activity, "fb_group", fb_group_flag)
            SpUtils.putSpValue(activity, "isShowBBS", isShowBBS)
            SpUtils.putSpValue(activity, "del_account_flag", del_account_flag)
            SpUtils.putSpValue(activity, "offline_flag", offline_flag)
            // Arguments are positional: fb button, more pay, fb effect, eval button, five fixed
            // false values, delete account, offline activity, then a final false. For example, if
            // fb_flag and payment_flag are "1" and the other flags are "0", the first two are true
            // and the fb effect depends on isShowFbEffect.
            listener.onRequestServiceSuccess(
                ActiveInfoConfig(isShowFbButton(activity), isShowMorePay(activity),
                    isShowFbEffect(activity), isShowEvalButton(activity), false,false,
                    false,false,false, isShowDeleteAccount(activity),isShowOfflineActivity(activity),false)
            )
        } else {
            listener.onRequestServiceError(data.msg.toString())
        }
    }

    fun isShowMorePay(context: Context): Boolean {
        val paymentFlag = SpUtils.getSpValue(context, "paymentflag", "0")
        LogUtil.d("paymentflag＝＝＝＝＝＝＝$paymentFlag")
        return "1" == paymentFlag
    }

    fun isShowFbButton(context: Context): Boolean {
        val fbFlag = SpUtils.getSpValue(context, "fbflag", "0")
        LogUtil.d("fbflag＝＝＝＝＝＝＝$fbFlag")
        return "1" == fbFlag
    }

    fun isShowEvalButton(context: Context): Boolean {
        val rateFlag = SpUtils.getSpValue(context, "rateflag", "0")
        LogUtil.d("rateflag＝＝＝＝＝＝＝$rateFlag")
        return "1" == rateFlag
    }
    fun isShowDeleteAccount(context: Context): Boolean {
        val del_account_flag = SpUtils.getSpValue(context, "del_account_flag", "0")
        LogUtil.d("del_account_flag＝＝＝＝＝＝＝$del_account_flag")
        return "1" == del_account_flag
    }
    fun isShowOfflineActivity(context: Context): Boolean {
        val offline_flag = SpUtils.getSpValue(context, "offline_flag", "0")
        LogUtil.d("offline_flag＝＝＝＝＝＝＝$offline_flag")
        return "1" == offline_flag
    }

    /**
     * parseData never writes "fb_effect", so its default of "1" applies unless another writer has
     * stored it. For example, with share, invite and like all "0" and fb_effect absent, the result
     * is still true.
     */
    fun isShowFbEffect(context: Context):Boolean{
        val like = SpUtils.getSpValue(context, "like", "0")
        val invite = SpUtils.getSpValue(context, "invite", "0")
        val share = SpUtils.getSpValue(context, "share", "0")
        val fbEffect = SpUtils.getSpValue(context, "fb_effect", "1")

        return ( ("1" == share) || ("1" == invite) || ("1" == like)
                || ("1" == fbEffect) )
    }


}
