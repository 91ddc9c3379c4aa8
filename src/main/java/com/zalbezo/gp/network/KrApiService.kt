package com.zalbezo.gp.network

import com.zalbezo.gp.bean.CustomerTokenData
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
import com.zalbezo.gp.bean.OneStoreCallbackResultData
import com.zalbezo.gp.bean.OneStoreOrderResultData
import com.zalbezo.gp.bean.OneStoreSubsOrderResultData
import com.zalbezo.gp.bean.SamsungCallbackResultData
import com.zalbezo.gp.bean.SamsungOrderResultData
import com.zalbezo.gp.bean.UpGradeResultData

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The Korean-region server API, as KrRepository calls it. Same paths as EyouApiService.
 */
interface KrApiService {

    @FormUrlEncoded
    @POST("getActiveInfo")
    suspend fun getActiveInfo(@FieldMap map: HashMap<String, String?>): GetServiceResultData

    @FormUrlEncoded
    @POST("upGrade")
    suspend fun upGrade(@FieldMap map: HashMap<String, String?>): UpGradeResultData

    @FormUrlEncoded
    @POST(EyouApiConstants.CUSTOMER_GET_TOKEN_URL)
    suspend fun getCustomerToken(@FieldMap map: HashMap<String, String?>): CustomerTokenData

    @FormUrlEncoded
    @POST("forgetPwd")
    suspend fun forgetPwd(@FieldMap map: HashMap<String, String?>): EyouForgetPwdResultData

    @FormUrlEncoded
    @POST("registerForEyou")
    suspend fun registerForEyou(@FieldMap map: HashMap<String, String?>): EyouRegResultData

    @FormUrlEncoded
    @POST("getFBLikeList")
    suspend fun getFBLikeList(@FieldMap map: HashMap<String, String?>): FBLikeListResultData

    @FormUrlEncoded
    @POST("getFBInviteList")
    suspend fun getFBInviteList(@FieldMap map: HashMap<String, String?>): FBInviteListResultData

    @FormUrlEncoded
    @POST("getFBShare")
    suspend fun getFBShare(@FieldMap map: HashMap<String, String?>): FBShareResultData

    @FormUrlEncoded
    @POST("getGoogleOrder")
    suspend fun getGoogleOrder(@FieldMap map: HashMap<String, String?>): GoogleOrderResultData

    @FormUrlEncoded
    @POST("getGoogleCallBack")
    suspend fun getGoogleCallBack(@FieldMap map: HashMap<String, String?>): GoogleCallbackResultData

    @FormUrlEncoded
    @POST("getGooglePreOrderReward")
    suspend fun getGooglePreOrderReward(@FieldMap map: HashMap<String, String?>): GoogleCallbackResultData

    @FormUrlEncoded
    @POST("getFreePurchaseInfo")
    suspend fun getFreePurchaseInfo(@FieldMap map: HashMap<String, String?>): FreePurchaseInfoResultData

    @FormUrlEncoded
    @POST("getFreePurchaseAction")
    suspend fun getFreePurchaseAction(@FieldMap map: HashMap<String, String?>): FreePurchaseActionResultData

    @FormUrlEncoded
    @POST("eyouLogin")
    suspend fun eyouLogin(@FieldMap map: HashMap<String, String?>): EyouLoginResultData

    @FormUrlEncoded
    @POST("googleLogin")
    suspend fun googleLogin(@FieldMap map: HashMap<String, String?>): GoogleLoginResultData

    @FormUrlEncoded
    @POST("fbLogin")
    suspend fun fbLogin(@FieldMap map: HashMap<String, String?>): FBLoginResultData

    @GET(EyouApiConstants.FACEBOOK_URL)
    suspend fun getFBIdForBusiness(@Query("access_token") access_token: String): FacebookData

    @FormUrlEncoded
    @POST("uploadFBUserInfo")
    suspend fun uploadFBUserInfo(@FieldMap map: HashMap<String, String?>): FacebookStoreResultData

    @FormUrlEncoded
    @POST("getSamsungOrder")
    suspend fun getSamsungOrder(@FieldMap map: HashMap<String, String?>): SamsungOrderResultData

    @FormUrlEncoded
    @POST("getSamsungCallBack")
    suspend fun getSamsungCallBack(@FieldMap map: HashMap<String, String?>): SamsungCallbackResultData

    @FormUrlEncoded
    @POST("getOneStoreOrder")
    suspend fun getOneStoreOrder(@FieldMap map: HashMap<String, String?>): OneStoreOrderResultData

    @FormUrlEncoded
    @POST("getOneStoreCallBack")
    suspend fun getOneStoreCallBack(@FieldMap map: HashMap<String, String?>): OneStoreCallbackResultData

    @FormUrlEncoded
    @POST("getOneStoreSubsOrder")
    suspend fun getOneStoreSubsOrder(@FieldMap map: HashMap<String, String?>): OneStoreSubsOrderResultData

    @FormUrlEncoded
    @POST("getLocalCurrency")
    suspend fun getLocalCurrency(@FieldMap map: HashMap<String, String?>): LocalCurrencyResultData
}
