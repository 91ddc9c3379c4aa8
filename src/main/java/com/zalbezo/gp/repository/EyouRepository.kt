/*
 * Wraps the remote account, login, binding, verification-code, payment-callback, social, gift-pack
 * and tracking endpoints of EyouApiService as suspend functions with typed results. Every method
 * obtains the service from ApiManager.createReq(EyouApiService::class.java) and forwards its
 * argument unchanged, so request data flows from the caller's map straight to the service call,
 * and the parsed response flows straight back. The class holds no state and imposes no call order;
 * any sequence a flow needs, such as fetching a code before binding, is left to the caller.
 */
package com.zalbezo.gp.repository

import com.zalbezo.gp.bean.BindEmailCodeResultData
import com.zalbezo.gp.bean.BindPhoneCodeResultData
import com.zalbezo.gp.bean.BindResultData
import com.zalbezo.gp.bean.CheckEmailResultData
import com.zalbezo.gp.bean.CheckPhoneResultData
import com.zalbezo.gp.bean.CheckPlayerCommitResultData
import com.zalbezo.gp.bean.CodeData
import com.zalbezo.gp.bean.CountrySelectResultData
import com.zalbezo.gp.bean.CustomerTokenData
import com.zalbezo.gp.bean.DeleteAccountResultData
import com.zalbezo.gp.bean.EyouAccountBindResultData
import com.zalbezo.gp.bean.EyouForgetPwdResultData
import com.zalbezo.gp.bean.EyouLoginResultData
import com.zalbezo.gp.bean.EyouRegResultData
import com.zalbezo.gp.bean.FBGroupResultData
import com.zalbezo.gp.bean.FBInviteListResultData
import com.zalbezo.gp.bean.FBLikeListResultData
import com.zalbezo.gp.bean.FBLoginResultData
import com.zalbezo.gp.bean.FBShareResultData
import com.zalbezo.gp.bean.FacebookData
import com.zalbezo.gp.bean.FacebookStoreResultData
import com.zalbezo.gp.bean.FloatFBResultData
import com.zalbezo.gp.bean.FreePurchaseActionResultData
import com.zalbezo.gp.bean.FreePurchaseInfoResultData
import com.zalbezo.gp.bean.GetEmailCodeResultData
import com.zalbezo.gp.bean.GetPhoneCodeResultData
import com.zalbezo.gp.bean.GetServiceResultData
import com.zalbezo.gp.bean.GoogleCallbackResultData
import com.zalbezo.gp.bean.GoogleLoginResultData
import com.zalbezo.gp.bean.GoogleOrderResultData
import com.zalbezo.gp.bean.LocalCurrencyResultData
import com.zalbezo.gp.bean.LoginResultData
import com.zalbezo.gp.bean.PayBackListResultData
import com.zalbezo.gp.bean.TouristBindResultData
import com.zalbezo.gp.bean.UpGradeResultData
import com.zalbezo.gp.bean.UpdatePwdByEmailResultData
import com.zalbezo.gp.bean.UpdatePwdByPhoneResultData
import com.zalbezo.gp.bean.UpdatePwdResultData
import com.zalbezo.gp.bean.UserTestResultData
import com.zalbezo.gp.network.ApiManager
import com.zalbezo.gp.network.EyouApiService

import java.util.HashMap

/**
 * Has no fields, so any instance behaves the same and can be shared or recreated freely. Each
 * method asks ApiManager.createReq for the service on every call, adds no keys to the map,
 * validates nothing and catches nothing, so an exception thrown by the service call propagates to
 * the coroutine that called it. Every method except getFBIdForBusiness, which takes an
 * access_token string, and getCountryList, which takes nothing, accepts a HashMap whose values may
 * be null. Several methods share a result type: the login variants and createAccount return
 * LoginResultData, the four bindAccountFor methods return BindResultData, and the Google,
 * pre-order and PayBack callbacks return GoogleCallbackResultData.
 */
class EyouRepository {

    /**
     * 手机号修改密码
     */
    suspend fun updatePwdByPhone(map: HashMap<String, String?>): UpdatePwdByPhoneResultData
    = ApiManager.createReq(EyouApiService::class.java).updatePwdByPhone(map)

    /**
     * 游客账户绑定
     */
    suspend fun touristBind(map: HashMap<String, String?>): TouristBindResultData
    = ApiManager.createReq(EyouApiService::class.java).touristBind(map)

    /**
     * 检查邮箱绑定状态
     */
    suspend fun checkBindEmail(map: HashMap<String, String?>): CheckEmailResultData
    = ApiManager.createReq(EyouApiService::class.java).checkBindEmail(map)

    /**
     * 获取邮箱验证码
     */
    suspend fun getEmailCode(map: HashMap<String, String?>): GetEmailCodeResultData
    = ApiManager.createReq(EyouApiService::class.java).getEmailCode(map)

    /**
     * 邮箱绑定
     */
    suspend fun bindEmail(map: HashMap<String, String?>): BindEmailCodeResultData
    = ApiManager.createReq(EyouApiService::class.java).bindEmail(map)

    /**
     * 邮箱修改密码
     */
    suspend fun updatePwdByEmail(map: HashMap<String, String?>): UpdatePwdByEmailResultData
    = ApiManager.createReq(EyouApiService::class.java).updatePwdByEmail(map)

    /**
     * 获取fb浮窗链接
     */
    suspend fun getFloatFBLink(map: HashMap<String, String?>): FloatFBResultData
    = ApiManager.createReq(EyouApiService::class.java).getFloatFBLink(map)

    /**
     * 检查手机绑定状态
     */
    suspend fun checkBindPhone(map: HashMap<String, String?>): CheckPhoneResultData
    = ApiManager.createReq(EyouApiService::class.java).checkBindPhone(map)

    /**
     * 获取手机验证码
     */
    suspend fun getPhoneCode(map: HashMap<String, String?>): GetPhoneCodeResultData
    = ApiManager.createReq(EyouApiService::class.java).getPhoneCode(map)

    /**
     * 手机号绑定
     */
    suspend fun bindPhone(map: HashMap<String, String?>): BindPhoneCodeResultData
    = ApiManager.createReq(EyouApiService::class.java).bindPhone(map)

    /**
     * 修改密码
     */
    suspend fun updatePwd(map: HashMap<String, String?>): UpdatePwdResultData
    = ApiManager.createReq(EyouApiService::class.java).updatePwd(map)

    /**
     * 获取FB点赞数据
     */
    suspend fun getFBLikeList(map: HashMap<String, String?>): FBLikeListResultData
    = ApiManager.createReq(EyouApiService::class.java).getFBLikeList(map)

    /**
     * 获取FB可以邀请列表
     */
    suspend fun getFBInviteList(map: HashMap<String, String?>): FBInviteListResultData
    = ApiManager.createReq(EyouApiService::class.java).getFBInviteList(map)

    /**
     * 获取FB分享信息
     */
    suspend fun getFBShare(map: HashMap<String, String?>): FBShareResultData
    = ApiManager.createReq(EyouApiService::class.java).getFBShare(map)

    /**
     * 获取限时礼包信息
     */
    suspend fun getFreePurchaseInfo(map: HashMap<String, String?>): FreePurchaseInfoResultData
    = ApiManager.createReq(EyouApiService::class.java).getFreePurchaseInfo(map)

    /**
     * 限时礼包领取及购买
     */
    suspend fun getFreePurchaseAction(map: HashMap<String, String?>): FreePurchaseActionResultData
    = ApiManager.createReq(EyouApiService::class.java).getFreePurchaseAction(map)

    /**
     * 获取customerToken
     */
    suspend fun getCustomerToken(map: HashMap<String, String?>): CustomerTokenData
    = ApiManager.createReq(EyouApiService::class.java).getCustomerToken(map)

    /**
     * 设备登录
     */
    suspend fun loginForDeviceId(map: HashMap<String, String?>): LoginResultData
            = ApiManager.createReq(EyouApiService::class.java).loginForDeviceId(map)

    /**
     * eyou账号登录
     */
    suspend fun loginForEyou(map: HashMap<String, String?>): LoginResultData
            = ApiManager.createReq(EyouApiService::class.java).loginForEyou(map)

    /**
     * eyou登录
     */
    suspend fun eyouLogin(map: HashMap<String, String?>): EyouLoginResultData
            = ApiManager.createReq(EyouApiService::class.java).eyouLogin(map)

    /**
     * line登录
     */
    suspend fun loginForLine(map: HashMap<String, String?>): LoginResultData
            = ApiManager.createReq(EyouApiService::class.java).loginForLine(map)

    /**
     * google登录
     */
    suspend fun loginForGoogle(map: HashMap<String, String?>): LoginResultData
            = ApiManager.createReq(EyouApiService::class.java).loginForGoogle(map)

    /**
     * 获取facebook用户信息
     */
    suspend fun getFBIdForBusiness(access_token:String): FacebookData =
        ApiManager.createReq(EyouApiService::class.java)
            .getFBIdForBusiness(access_token)

    /**
     * facebook登录
     */
    suspend fun loginForFB(map: HashMap<String, String?>): LoginResultData
            = ApiManager.createReq(EyouApiService::class.java).loginForFB(map)

    /**
     * 获取本地货币
     */
    suspend fun getLocalCurrency(map: HashMap<String, String?>): LocalCurrencyResultData
            = ApiManager.createReq(EyouApiService::class.java).getLocalCurrency(map)

    /**
     * eyou账号绑定
     */
    suspend fun bindAccountForEyou(map: HashMap<String, String?>): BindResultData
            = ApiManager.createReq(EyouApiService::class.java).bindAccountForEyou(map)

    /**
     * line账号绑定
     */
    suspend fun bindAccountForLine(map: HashMap<String, String?>): BindResultData
            = ApiManager.createReq(EyouApiService::class.java).bindAccountForLine(map)

    /**
     * google账号绑定
     */
    suspend fun bindAccountForGoogle(map: HashMap<String, String?>): BindResultData
            = ApiManager.createReq(EyouApiService::class.java).bindAccountForGoogle(map)

    /**
     * facebook账号绑定
     */
    suspend fun bindAccountForFB(map: HashMap<String, String?>): BindResultData
            = ApiManager.createReq(EyouApiService::class.java).bindAccountForFB(map)

    /**
     * 获取GOOGLE订单号
     */
    suspend fun getGoogleOrder(map: HashMap<String, String?>): GoogleOrderResultData
            = ApiManager.createReq(EyouApiService::class.java).getGoogleOrder(map)

    /**
     * google服务器回调
     */
    suspend fun getGoogleCallBack(map: HashMap<String, String?>): GoogleCallbackResultData
            = ApiManager.createReq(EyouApiService::class.java).getGoogleCallBack(map)

    /**
     * 获取Google预购奖励
     */
    suspend fun getGooglePreOrderReward(map: HashMap<String, String?>): GoogleCallbackResultData
            = ApiManager.createReq(EyouApiService::class.java).getGooglePreOrderReward(map)

    /**
     * PayBack服务器回调
     */
    suspend fun getPayBackCallBack(map: HashMap<String, String?>): GoogleCallbackResultData
            = ApiManager.createReq(EyouApiService::class.java).getPayBackCallBack(map)

    /**
     * 获取PayBack列表
     */
    suspend fun getPayBackList(map: HashMap<String, String?>): PayBackListResultData
            = ApiManager.createReq(EyouApiService::class.java).getPayBackList(map)

    /**
     * 获取客服中心链接
     */
    suspend fun getActiveInfo(map: HashMap<String, String?>): GetServiceResultData
            = ApiManager.createReq(EyouApiService::class.java).getActiveInfo(map)

    /**
     * 获取游客升级
     */
    suspend fun upGrade(map: HashMap<String, String?>): UpGradeResultData
            = ApiManager.createReq(EyouApiService::class.java).upGrade(map)

    /**
     * 注册账号
     */
    suspend fun registerForEyou(map: HashMap<String, String?>):EyouRegResultData
            = ApiManager.createReq(EyouApiService::class.java).registerForEyou(map)

    /**
     * 获取FACEBOOK群组信息
     */
    suspend fun getFBGroup(map: HashMap<String, String?>):FBGroupResultData
            = ApiManager.createReq(EyouApiService::class.java).getFBGroup(map)

    /**
     * FacebookSDK登录验证
     */
    suspend fun fbLogin(map: HashMap<String, String?>):FBLoginResultData
            = ApiManager.createReq(EyouApiService::class.java).fbLogin(map)

    /**
     * 上传FB信息
     */
    suspend fun uploadFBUserInfo(map: HashMap<String, String?>):FacebookStoreResultData
            = ApiManager.createReq(EyouApiService::class.java).uploadFBUserInfo(map)

    /**
     * 忘记密码
     */
    suspend fun forgetPwd(map: HashMap<String, String?>):EyouForgetPwdResultData
            = ApiManager.createReq(EyouApiService::class.java).forgetPwd(map)

    /**
     * google登录
     */
    suspend fun googleLogin(map: HashMap<String, String?>):GoogleLoginResultData
            = ApiManager.createReq(EyouApiService::class.java).googleLogin(map)

    /**
     * eyou账号绑定
     */
    suspend fun eyouAccountBind(map: HashMap<String, String?>):EyouAccountBindResultData
            = ApiManager.createReq(EyouApiService::class.java).eyouAccountBind(map)

    /**
     * 检查玩家提交状态
     */
    suspend fun checkPlayerCommit(map: HashMap<String, String?>):CheckPlayerCommitResultData
            = ApiManager.createReq(EyouApiService::class.java).checkPlayerCommit(map)

    /**
     * 创建账号
     */
    suspend fun createAccount(map: HashMap<String, String?>):LoginResultData
            = ApiManager.createReq(EyouApiService::class.java).createAccount(map)

    /**
     * 删除账号
     */
    suspend fun deleteAccount(map: HashMap<String, String?>):DeleteAccountResultData
            = ApiManager.createReq(EyouApiService::class.java).deleteAccount(map)

    /**
     * 安装追踪
     */
    suspend fun installInfoTrack(map: HashMap<String, String?>):CodeData
            = ApiManager.createReq(EyouApiService::class.java).installInfoTrack(map)

    /**
     * 登录追踪
     */
    suspend fun userLoginTrack(map: HashMap<String, String?>):CodeData
            = ApiManager.createReq(EyouApiService::class.java).userLoginTrack(map)

    /**
     * 检查测试用户
     */
    suspend fun checkUserTest(map: HashMap<String, String?>): UserTestResultData
            = ApiManager.createReq(EyouApiService::class.java).checkUserTest(map)

    /**
     * 获取国家列表
     */
    suspend fun getCountryList():CountrySelectResultData
            = ApiManager.createReq(EyouApiService::class.java).getCountryList()
}
