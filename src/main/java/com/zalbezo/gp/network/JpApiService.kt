/*
 * Declares the Japanese-region Retrofit calls as a separate interface, not a subtype of
 * EyouApiService, so it offers only the paths listed here. All of them are form posts. As suspend
 * functions they return the parsed body, and they throw on a non-2xx status or a network failure.
 * Retrofit rejects null keys and values in a @FieldMap, so callers leave such fields out of the
 * map.
 */
package com.zalbezo.gp.network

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

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The Japanese-region server API, as JpRepository calls it. Same paths as EyouApiService.
 */
interface JpApiService {

    /**
     * bindAccountForEyou and bindAccountForLine are the only bind calls here; both return
     * BindResultData.
     */
    @FormUrlEncoded
    @POST("bindAccountForEyou")
    suspend fun bindAccountForEyou(@FieldMap map: HashMap<String, String?>): BindResultData

    @FormUrlEncoded
    @POST("bindAccountForLine")
    suspend fun bindAccountForLine(@FieldMap map: HashMap<String, String?>): BindResultData

    /**
     * The Facebook list and share calls keep the same result types as in EyouApiService.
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
     * forgetPwd here returns ForgetPwdResultData, not the EyouForgetPwdResultData of the Eyou and
     * Vi interfaces.
     */
    @FormUrlEncoded
    @POST("forgetPwd")
    suspend fun forgetPwd(@FieldMap map: HashMap<String, String?>): ForgetPwdResultData

    @FormUrlEncoded
    @POST("getFreePurchaseInfo")
    suspend fun getFreePurchaseInfo(@FieldMap map: HashMap<String, String?>): FreePurchaseInfoResultData

    @FormUrlEncoded
    @POST("getFreePurchaseAction")
    suspend fun getFreePurchaseAction(@FieldMap map: HashMap<String, String?>): FreePurchaseActionResultData

    /**
     * The path comes from EyouApiConstants.CUSTOMER_GET_TOKEN_URL, the same constant
     * EyouApiService uses.
     */
    @FormUrlEncoded
    @POST(EyouApiConstants.CUSTOMER_GET_TOKEN_URL)
    suspend fun getCustomerToken(@FieldMap map: HashMap<String, String?>): CustomerTokenData

    /**
     * loginForDeviceId, loginForEyou, loginForLine and createAccount share LoginResultData.
     */
    @FormUrlEncoded
    @POST("loginForDeviceId")
    suspend fun loginForDeviceId(@FieldMap map: HashMap<String, String?>): LoginResultData

    @FormUrlEncoded
    @POST("loginForEyou")
    suspend fun loginForEyou(@FieldMap map: HashMap<String, String?>): LoginResultData

    @FormUrlEncoded
    @POST("loginForLine")
    suspend fun loginForLine(@FieldMap map: HashMap<String, String?>): LoginResultData

    @FormUrlEncoded
    @POST("createAccount")
    suspend fun createAccount(@FieldMap map: HashMap<String, String?>): LoginResultData

    /**
     * getGoogleOrder and getGoogleCallBack are the only payment calls in this interface.
     */
    @FormUrlEncoded
    @POST("getGoogleOrder")
    suspend fun getGoogleOrder(@FieldMap map: HashMap<String, String?>): GoogleOrderResultData

    @FormUrlEncoded
    @POST("getGoogleCallBack")
    suspend fun getGoogleCallBack(@FieldMap map: HashMap<String, String?>): GoogleCallbackResultData

    @FormUrlEncoded
    @POST("getActiveInfo")
    suspend fun getActiveInfo(@FieldMap map: HashMap<String, String?>): GetServiceResultData

    @FormUrlEncoded
    @POST("openSNS")
    suspend fun openSNS(@Field("game_id") gameId: String): SNSResultData

    @FormUrlEncoded
    @POST("upGrade")
    suspend fun upGrade(@FieldMap map: HashMap<String, String?>): UpGradeResultData
}
