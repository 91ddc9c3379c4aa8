/*
 * Exposes a smaller set of account, login, binding, Facebook, gift-pack, order and service-link
 * requests as suspend functions backed by JpApiService instead of EyouApiService. Each method
 * obtains the service from ApiManager.createReq(JpApiService::class.java) and returns that
 * service's parsed result for the caller's map, or for a game id in openSNS. Many method names
 * match EyouRepository, but the calls go through a different service interface, and forgetPwd
 * returns ForgetPwdResultData rather than EyouForgetPwdResultData, so the two classes cannot be
 * swapped without adjusting callers.
 */
package com.zalbezo.gp.repository

import com.zalbezo.gp.bean.BindResultData
import com.zalbezo.gp.bean.CustomerTokenData
import com.zalbezo.gp.bean.FBInviteListResultData
import com.zalbezo.gp.bean.FBLikeListResultData
import com.zalbezo.gp.bean.FBShareResultData
import com.zalbezo.gp.bean.ForgetPwdResultData
import com.zalbezo.gp.bean.FreePurchaseActionResultData
import com.zalbezo.gp.bean.FreePurchaseInfoResultData
import com.zalbezo.gp.bean.GetServiceResultData
import com.zalbezo.gp.bean.GoogleCallbackResultData
import com.zalbezo.gp.bean.GoogleOrderResultData
import com.zalbezo.gp.bean.LoginResultData
import com.zalbezo.gp.bean.SNSResultData
import com.zalbezo.gp.bean.UpGradeResultData
import com.zalbezo.gp.network.ApiManager
import com.zalbezo.gp.network.JpApiService

import java.util.HashMap

/**
 * Stateless like its sibling: it keeps no fields, asks ApiManager.createReq for the service on
 * each call, passes the map through without adding keys or checking values, and lets any exception
 * from the suspend call reach the calling coroutine. Callers must run these methods inside a
 * coroutine. loginForDeviceId, loginForEyou, loginForLine and createAccount all return
 * LoginResultData, so code that reads a login result can treat the four paths alike. openSNS is
 * the only method here that takes a plain String instead of a map.
 */
class JpRepository {

    /**
     * eyou账号绑定
     */
    suspend fun bindAccountForEyou(map: HashMap<String, String?>): BindResultData
            = ApiManager.createReq(JpApiService::class.java).bindAccountForEyou(map)

    /**
     * line账号绑定
     */
    suspend fun bindAccountForLine(map: HashMap<String, String?>): BindResultData
            = ApiManager.createReq(JpApiService::class.java).bindAccountForLine(map)

    /**
     * 获取FB点赞数据
     */
    suspend fun getFBLikeList(map: HashMap<String, String?>): FBLikeListResultData
            = ApiManager.createReq(JpApiService::class.java).getFBLikeList(map)

    /**
     * 获取FB可以邀请列表
     */
    suspend fun getFBInviteList(map: HashMap<String, String?>): FBInviteListResultData
            = ApiManager.createReq(JpApiService::class.java).getFBInviteList(map)

    /**
     * 获取FB分享信息
     */
    suspend fun getFBShare(map: HashMap<String, String?>): FBShareResultData
            = ApiManager.createReq(JpApiService::class.java).getFBShare(map)

    /**
     * 忘记密码
     */
    suspend fun forgetPwd(map: HashMap<String, String?>): ForgetPwdResultData
            = ApiManager.createReq(JpApiService::class.java).forgetPwd(map)

    /**
     * 获取限时礼包的信息
     */
    suspend fun getFreePurchaseInfo(map: HashMap<String, String?>): FreePurchaseInfoResultData
            = ApiManager.createReq(JpApiService::class.java).getFreePurchaseInfo(map)

    /**
     * 限时礼包领取及购买
     */
    suspend fun getFreePurchaseAction(map: HashMap<String, String?>): FreePurchaseActionResultData
            = ApiManager.createReq(JpApiService::class.java).getFreePurchaseAction(map)

    /**
     * 获取customerToken
     */
    suspend fun getCustomerToken(map: HashMap<String, String?>): CustomerTokenData
            = ApiManager.createReq(JpApiService::class.java).getCustomerToken(map)

    /**
     * 通过设备登陆
     */
    suspend fun loginForDeviceId(map: HashMap<String, String?>): LoginResultData
            = ApiManager.createReq(JpApiService::class.java).loginForDeviceId(map)

    /**
     * eyou账号登录
     */
    suspend fun loginForEyou(map: HashMap<String, String?>): LoginResultData
            = ApiManager.createReq(JpApiService::class.java).loginForEyou(map)

    /**
     * line登录
     */
    suspend fun loginForLine(map: HashMap<String, String?>): LoginResultData
            = ApiManager.createReq(JpApiService::class.java).loginForLine(map)

    /**
     * 创建账号
     */
    suspend fun createAccount(map: HashMap<String, String?>): LoginResultData
            = ApiManager.createReq(JpApiService::class.java).createAccount(map)

    /**
     * 获取GOOGLE订单号
     */
    suspend fun getGoogleOrder(map: HashMap<String, String?>): GoogleOrderResultData
            = ApiManager.createReq(JpApiService::class.java).getGoogleOrder(map)

    /**
     * google服务器回调
     */
    suspend fun getGoogleCallBack(map: HashMap<String, String?>): GoogleCallbackResultData
            = ApiManager.createReq(JpApiService::class.java).getGoogleCallBack(map)

    /**
     * 获取客服中心链接
     */
    suspend fun getActiveInfo(map: HashMap<String, String?>): GetServiceResultData
            = ApiManager.createReq(JpApiService::class.java).getActiveInfo(map)

    /**
     * 打开SNS
     */
    suspend fun openSNS(gameId: String): SNSResultData
            = ApiManager.createReq(JpApiService::class.java).openSNS(gameId)

    /**
     * 获取游客升级
     */
    suspend fun upGrade(map: HashMap<String, String?>): UpGradeResultData
            = ApiManager.createReq(JpApiService::class.java).upGrade(map)
}
