/*
 * Declares the publisher server's Retrofit calls, all but two of them form posts whose fields come
 * from one HashMap. Retrofit builds each request from the annotations. As suspend functions they
 * return the parsed body, and they throw on a non-2xx status or a network failure, so callers
 * catch around them. Retrofit rejects a null key or value in a @FieldMap even though the map type
 * allows null, so callers leave a field out rather than set it to null. Many calls share a result
 * type, so one parsing path can serve several endpoints.
 */
package com.zalbezo.gp.network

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

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The publisher SDK's server API, as EyouRepository calls it. Each form post goes to a path
 * named after its method under EyouApiConstants.BASE_URL.
 */
interface EyouApiService {

    /**
     * Phone route for a password change; updatePwdByEmail and plain updatePwd each have their own
     * result type.
     */
    @FormUrlEncoded
    @POST("updatePwdByPhone")
    suspend fun updatePwdByPhone(@FieldMap map: HashMap<String, String?>): UpdatePwdByPhoneResultData

    /**
     * touristBind has its own TouristBindResultData, apart from the BindResultData that the
     * bindAccountFor calls share.
     */
    @FormUrlEncoded
    @POST("touristBind")
    suspend fun touristBind(@FieldMap map: HashMap<String, String?>): TouristBindResultData

    /**
     * checkBindEmail, getEmailCode and bindEmail are the e-mail calls, and each has a different
     * result type.
     */
    @FormUrlEncoded
    @POST("checkBindEmail")
    suspend fun checkBindEmail(@FieldMap map: HashMap<String, String?>): CheckEmailResultData

    /**
     * The posted fields are whatever the caller put in the map; the reply is
     * GetEmailCodeResultData.
     */
    @FormUrlEncoded
    @POST("getEmailCode")
    suspend fun getEmailCode(@FieldMap map: HashMap<String, String?>): GetEmailCodeResultData

    /**
     * bindEmail replies with BindEmailCodeResultData, named like bindPhone's
     * BindPhoneCodeResultData.
     */
    @FormUrlEncoded
    @POST("bindEmail")
    suspend fun bindEmail(@FieldMap map: HashMap<String, String?>): BindEmailCodeResultData

    /**
     * E-mail counterpart of updatePwdByPhone, parsed as UpdatePwdByEmailResultData.
     */
    @FormUrlEncoded
    @POST("updatePwdByEmail")
    suspend fun updatePwdByEmail(@FieldMap map: HashMap<String, String?>): UpdatePwdByEmailResultData

    @FormUrlEncoded
    @POST("getFloatFBLink")
    suspend fun getFloatFBLink(@FieldMap map: HashMap<String, String?>): FloatFBResultData

    /**
     * checkBindPhone, getPhoneCode and bindPhone mirror the e-mail calls above, with phone result
     * types.
     */
    @FormUrlEncoded
    @POST("checkBindPhone")
    suspend fun checkBindPhone(@FieldMap map: HashMap<String, String?>): CheckPhoneResultData

    @FormUrlEncoded
    @POST("getPhoneCode")
    suspend fun getPhoneCode(@FieldMap map: HashMap<String, String?>): GetPhoneCodeResultData

    @FormUrlEncoded
    @POST("bindPhone")
    suspend fun bindPhone(@FieldMap map: HashMap<String, String?>): BindPhoneCodeResultData

    /**
     * updatePwd names no phone or e-mail route in its path; its reply is UpdatePwdResultData.
     */
    @FormUrlEncoded
    @POST("updatePwd")
    suspend fun updatePwd(@FieldMap map: HashMap<String, String?>): UpdatePwdResultData

    /**
     * The getFBLikeList, getFBInviteList and getFBShare paths also appear in JpApiService and
     * ViApiService, with the same result types.
     */
    @FormUrlEncoded
    @POST("getFBLikeList")
    suspend fun getFBLikeList(@FieldMap map: HashMap<String, String?>): FBLikeListResultData

    @FormUrlEncoded
    @POST("getFBInviteList")
    suspend fun getFBInviteList(@FieldMap map: HashMap<String, String?>): FBInviteListResultData

    @FormUrlEncoded
    @POST("getFBShare")
    suspend fun getFBShare(@FieldMap map: HashMap<String, String?>): FBShareResultData

    /**
     * getFreePurchaseInfo and getFreePurchaseAction have separate result types; both also exist in
     * the Jp and Vi interfaces.
     */
    @FormUrlEncoded
    @POST("getFreePurchaseInfo")
    suspend fun getFreePurchaseInfo(@FieldMap map: HashMap<String, String?>): FreePurchaseInfoResultData

    @FormUrlEncoded
    @POST("getFreePurchaseAction")
    suspend fun getFreePurchaseAction(@FieldMap map: HashMap<String, String?>): FreePurchaseActionResultData

    /**
     * The only form post whose path comes from a constant,
     * EyouApiConstants.CUSTOMER_GET_TOKEN_URL, rather than a literal; if that constant is an
     * absolute URL, Retrofit uses it in place of the base URL.
     */
    @FormUrlEncoded
    @POST(EyouApiConstants.CUSTOMER_GET_TOKEN_URL)
    suspend fun getCustomerToken(@FieldMap map: HashMap<String, String?>): CustomerTokenData

    /**
     * loginForDeviceId, loginForEyou, loginForLine, loginForGoogle, loginForFB and createAccount
     * all return LoginResultData, so one handler can read any of them.
     */
    @FormUrlEncoded
    @POST("loginForDeviceId")
    suspend fun loginForDeviceId(@FieldMap map: HashMap<String, String?>): LoginResultData

    @FormUrlEncoded
    @POST("loginForEyou")
    suspend fun loginForEyou(@FieldMap map: HashMap<String, String?>): LoginResultData

    /**
     * eyouLogin returns EyouLoginResultData, a different type from loginForEyou's LoginResultData,
     * so the two replies are not read the same way.
     */
    @FormUrlEncoded
    @POST("eyouLogin")
    suspend fun eyouLogin(@FieldMap map: HashMap<String, String?>): EyouLoginResultData

    @FormUrlEncoded
    @POST("loginForLine")
    suspend fun loginForLine(@FieldMap map: HashMap<String, String?>): LoginResultData

    @FormUrlEncoded
    @POST("loginForGoogle")
    suspend fun loginForGoogle(@FieldMap map: HashMap<String, String?>): LoginResultData

    /**
     * A GET rather than a form post: the token goes into the URL as the access_token query
     * parameter, URL-encoded by Retrofit, on the path held in EyouApiConstants.FACEBOOK_URL.
     */
    @GET(EyouApiConstants.FACEBOOK_URL)
    suspend fun getFBIdForBusiness(@Query("access_token") access_token: String): FacebookData

    @FormUrlEncoded
    @POST("loginForFB")
    suspend fun loginForFB(@FieldMap map: HashMap<String, String?>): LoginResultData

    /**
     * getLocalCurrency replies with LocalCurrencyResultData; ViApiService declares the same call.
     */
    @FormUrlEncoded
    @POST("getLocalCurrency")
    suspend fun getLocalCurrency(@FieldMap map: HashMap<String, String?>): LocalCurrencyResultData

    /**
     * Every bindAccountFor call, whatever the account kind, returns BindResultData.
     */
    @FormUrlEncoded
    @POST("bindAccountForEyou")
    suspend fun bindAccountForEyou(@FieldMap map: HashMap<String, String?>): BindResultData

    @FormUrlEncoded
    @POST("bindAccountForLine")
    suspend fun bindAccountForLine(@FieldMap map: HashMap<String, String?>): BindResultData

    @FormUrlEncoded
    @POST("bindAccountForGoogle")
    suspend fun bindAccountForGoogle(@FieldMap map: HashMap<String, String?>): BindResultData

    @FormUrlEncoded
    @POST("bindAccountForFB")
    suspend fun bindAccountForFB(@FieldMap map: HashMap<String, String?>): BindResultData

    /**
     * getGoogleOrder returns GoogleOrderResultData; the Jp and Vi interfaces declare the same path
     * and type.
     */
    @FormUrlEncoded
    @POST("getGoogleOrder")
    suspend fun getGoogleOrder(@FieldMap map: HashMap<String, String?>): GoogleOrderResultData

    /**
     * getGoogleCallBack, getGooglePreOrderReward and getPayBackCallBack all parse into
     * GoogleCallbackResultData.
     */
    @FormUrlEncoded
    @POST("getGoogleCallBack")
    suspend fun getGoogleCallBack(@FieldMap map: HashMap<String, String?>): GoogleCallbackResultData

    @FormUrlEncoded
    @POST("getGooglePreOrderReward")
    suspend fun getGooglePreOrderReward(@FieldMap map: HashMap<String, String?>): GoogleCallbackResultData

    @FormUrlEncoded
    @POST("getPayBackCallBack")
    suspend fun getPayBackCallBack(@FieldMap map: HashMap<String, String?>): GoogleCallbackResultData

    /**
     * getPayBackList has its own PayBackListResultData rather than a shared type.
     */
    @FormUrlEncoded
    @POST("getPayBackList")
    suspend fun getPayBackList(@FieldMap map: HashMap<String, String?>): PayBackListResultData

    /**
     * getActiveInfo parses into GetServiceResultData in all three region interfaces that declare
     * it.
     */
    @FormUrlEncoded
    @POST("getActiveInfo")
    suspend fun getActiveInfo(@FieldMap map: HashMap<String, String?>): GetServiceResultData

    @FormUrlEncoded
    @POST("upGrade")
    suspend fun upGrade(@FieldMap map: HashMap<String, String?>): UpGradeResultData

    /**
     * registerForEyou returns EyouRegResultData, the same type ViApiService uses.
     */
    @FormUrlEncoded
    @POST("registerForEyou")
    suspend fun registerForEyou(@FieldMap map: HashMap<String, String?>): EyouRegResultData

    @FormUrlEncoded
    @POST("getFBGroup")
    suspend fun getFBGroup(@FieldMap map: HashMap<String, String?>): FBGroupResultData

    /**
     * fbLogin and uploadFBUserInfo, like eyouLogin and googleLogin, use their own result types
     * rather than LoginResultData.
     */
    @FormUrlEncoded
    @POST("fbLogin")
    suspend fun fbLogin(@FieldMap map: HashMap<String, String?>): FBLoginResultData

    @FormUrlEncoded
    @POST("uploadFBUserInfo")
    suspend fun uploadFBUserInfo(@FieldMap map: HashMap<String, String?>): FacebookStoreResultData

    /**
     * forgetPwd here and in ViApiService returns EyouForgetPwdResultData, while JpApiService's
     * forgetPwd returns ForgetPwdResultData.
     */
    @FormUrlEncoded
    @POST("forgetPwd")
    suspend fun forgetPwd(@FieldMap map: HashMap<String, String?>): EyouForgetPwdResultData

    @FormUrlEncoded
    @POST("googleLogin")
    suspend fun googleLogin(@FieldMap map: HashMap<String, String?>): GoogleLoginResultData

    @FormUrlEncoded
    @POST("eyouAccountBind")
    suspend fun eyouAccountBind(@FieldMap map: HashMap<String, String?>): EyouAccountBindResultData

    /**
     * checkPlayerCommit returns CheckPlayerCommitResultData; ViApiService's same path returns
     * CheckViPlayerCommitResultData.
     */
    @FormUrlEncoded
    @POST("checkPlayerCommit")
    suspend fun checkPlayerCommit(@FieldMap map: HashMap<String, String?>): CheckPlayerCommitResultData

    /**
     * createAccount replies with LoginResultData, the same type as the loginFor calls.
     */
    @FormUrlEncoded
    @POST("createAccount")
    suspend fun createAccount(@FieldMap map: HashMap<String, String?>): LoginResultData

    @FormUrlEncoded
    @POST("deleteAccount")
    suspend fun deleteAccount(@FieldMap map: HashMap<String, String?>): DeleteAccountResultData

    /**
     * installInfoTrack and userLoginTrack both return only CodeData.
     */
    @FormUrlEncoded
    @POST("installInfoTrack")
    suspend fun installInfoTrack(@FieldMap map: HashMap<String, String?>): CodeData

    @FormUrlEncoded
    @POST("userLoginTrack")
    suspend fun userLoginTrack(@FieldMap map: HashMap<String, String?>): CodeData

    /**
     * checkUserTest returns UserTestResultData.
     */
    @FormUrlEncoded
    @POST("checkUserTest")
    suspend fun checkUserTest(@FieldMap map: HashMap<String, String?>): UserTestResultData

    /**
     * A GET with no parameters, so it sends no form fields; it replies with
     * CountrySelectResultData.
     */
    @GET("getCountryList")
    suspend fun getCountryList(): CountrySelectResultData
}
