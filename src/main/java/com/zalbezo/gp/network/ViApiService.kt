/*
 * Declares the Vietnamese-region Retrofit calls as its own interface, not a subtype of
 * EyouApiService. Most are form posts, and getFBIdForBusiness is a GET with a query parameter. As
 * suspend functions they return the parsed body, and they throw on a non-2xx status or a network
 * failure. Retrofit rejects null values in a @FieldMap, so callers leave such fields out.
 */
package com.zalbezo.gp.network

import com.zalbezo.gp.bean.CheckViPlayerCommitResultData
import com.zalbezo.gp.bean.EyouForgetPwdResultData
import com.zalbezo.gp.bean.EyouLoginResultData
import com.zalbezo.gp.bean.EyouRegResultData
import com.zalbezo.gp.bean.FBInviteListResultData
import com.zalbezo.gp.bean.FBLikeListResultData
import com.zalbezo.gp.bean.FBLoginResultData
import com.zalbezo.gp.bean.FBShareResultData
import com.zalbezo.gp.bean.FacebookData
import com.zalbezo.gp.bean.FacebookStoreResultData
import com.zalbezo.gp.bean.FreePurchaseActionResultData
import com.zalbezo.gp.bean.FreePurchaseInfoResultData
import com.zalbezo.gp.bean.GetServiceResultData
import com.zalbezo.gp.bean.GoogleCallbackResultData
import com.zalbezo.gp.bean.GoogleLoginResultData
import com.zalbezo.gp.bean.GoogleOrderResultData
import com.zalbezo.gp.bean.LocalCurrencyResultData
import com.zalbezo.gp.bean.ReceiveEmailCodeResultData
import com.zalbezo.gp.bean.RegPlayerInfoResultData
import com.zalbezo.gp.bean.UpGradeResultData
import com.zalbezo.gp.bean.checkIllegalCharacterResultData

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The Vietnamese-region server API, as ViRepository calls it. Same paths as EyouApiService.
 */
interface ViApiService {

    /**
     * upGrade returns UpGradeResultData, as in the other region interfaces.
     */
    @FormUrlEncoded
    @POST("upGrade")
    suspend fun upGrade(@FieldMap map: HashMap<String, String?>): UpGradeResultData

    /**
     * eyouLogin, fbLogin and googleLogin each return their own result type; no call here returns
     * LoginResultData.
     */
    @FormUrlEncoded
    @POST("eyouLogin")
    suspend fun eyouLogin(@FieldMap map: HashMap<String, String?>): EyouLoginResultData

    /**
     * registerForEyou returns EyouRegResultData, the same type as in EyouApiService.
     */
    @FormUrlEncoded
    @POST("registerForEyou")
    suspend fun registerForEyou(@FieldMap map: HashMap<String, String?>): EyouRegResultData

    @FormUrlEncoded
    @POST("fbLogin")
    suspend fun fbLogin(@FieldMap map: HashMap<String, String?>): FBLoginResultData

    /**
     * uploadFBUserInfo replies with FacebookStoreResultData.
     */
    @FormUrlEncoded
    @POST("uploadFBUserInfo")
    suspend fun uploadFBUserInfo(@FieldMap map: HashMap<String, String?>): FacebookStoreResultData

    /**
     * forgetPwd returns EyouForgetPwdResultData, like EyouApiService's forgetPwd and unlike
     * JpApiService's.
     */
    @FormUrlEncoded
    @POST("forgetPwd")
    suspend fun forgetPwd(@FieldMap map: HashMap<String, String?>): EyouForgetPwdResultData

    @FormUrlEncoded
    @POST("googleLogin")
    suspend fun googleLogin(@FieldMap map: HashMap<String, String?>): GoogleLoginResultData

    /**
     * A GET to EyouApiConstants.FACEBOOK_URL that sends the token as the access_token query
     * parameter, URL-encoded by Retrofit.
     */
    @GET(EyouApiConstants.FACEBOOK_URL)
    suspend fun getFBIdForBusiness(@Query("access_token") access_token: String): FacebookData

    /**
     * getLocalCurrency and getActiveInfo keep the result types they have in EyouApiService.
     */
    @FormUrlEncoded
    @POST("getLocalCurrency")
    suspend fun getLocalCurrency(@FieldMap map: HashMap<String, String?>): LocalCurrencyResultData

    @FormUrlEncoded
    @POST("getActiveInfo")
    suspend fun getActiveInfo(@FieldMap map: HashMap<String, String?>): GetServiceResultData

    /**
     * The Facebook like, invite and share calls share their result types with the other region
     * interfaces.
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
     * The free-purchase info and action calls each have their own result type.
     */
    @FormUrlEncoded
    @POST("getFreePurchaseInfo")
    suspend fun getFreePurchaseInfo(@FieldMap map: HashMap<String, String?>): FreePurchaseInfoResultData

    @FormUrlEncoded
    @POST("getFreePurchaseAction")
    suspend fun getFreePurchaseAction(@FieldMap map: HashMap<String, String?>): FreePurchaseActionResultData

    /**
     * regPlayerInfo, checkIllegalCharacter and receiveEmailCode appear only in this interface.
     */
    @FormUrlEncoded
    @POST("regPlayerInfo")
    suspend fun regPlayerInfo(@FieldMap map: HashMap<String, String?>): RegPlayerInfoResultData

    /**
     * checkPlayerCommit here parses into CheckViPlayerCommitResultData, not EyouApiService's
     * CheckPlayerCommitResultData, so replies from the two regions are read by different beans.
     */
    @FormUrlEncoded
    @POST("checkPlayerCommit")
    suspend fun checkPlayerCommit(@FieldMap map: HashMap<String, String?>): CheckViPlayerCommitResultData

    /**
     * The result type's name starts in lower case: checkIllegalCharacterResultData.
     */
    @FormUrlEncoded
    @POST("checkIllegalCharacter")
    suspend fun checkIllegalCharacter(@FieldMap map: HashMap<String, String?>): checkIllegalCharacterResultData

    @FormUrlEncoded
    @POST("receiveEmailCode")
    suspend fun receiveEmailCode(@FieldMap map: HashMap<String, String?>): ReceiveEmailCodeResultData

    /**
     * getGoogleOrder and getGoogleCallBack are the only payment calls in this interface.
     */
    @FormUrlEncoded
    @POST("getGoogleOrder")
    suspend fun getGoogleOrder(@FieldMap map: HashMap<String, String?>): GoogleOrderResultData

    @FormUrlEncoded
    @POST("getGoogleCallBack")
    suspend fun getGoogleCallBack(@FieldMap map: HashMap<String, String?>): GoogleCallbackResultData
}
