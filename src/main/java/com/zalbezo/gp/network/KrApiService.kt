/*
 * Extends EyouApiService, so one Retrofit proxy of this interface answers every Eyou call as well
 * as the store calls declared here. Each store has an order post and a callback post, and OneStore
 * also has a subscription order.
 */
package com.zalbezo.gp.network

import com.zalbezo.gp.bean.OneStoreCallbackResultData
import com.zalbezo.gp.bean.OneStoreOrderResultData
import com.zalbezo.gp.bean.OneStoreSubsOrderResultData
import com.zalbezo.gp.bean.SamsungCallbackResultData
import com.zalbezo.gp.bean.SamsungOrderResultData

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The Korean-region server API, as KrRepository calls it. EyouApiService's paths and its own.
 */
interface KrApiService : EyouApiService {

    /**
     * The Samsung calls are an order post and a callback post, each with its own result type.
     */
    @FormUrlEncoded
    @POST("getSamsungOrder")
    suspend fun getSamsungOrder(@FieldMap map: HashMap<String, String?>): SamsungOrderResultData

    @FormUrlEncoded
    @POST("getSamsungCallBack")
    suspend fun getSamsungCallBack(@FieldMap map: HashMap<String, String?>): SamsungCallbackResultData

    /**
     * The OneStore order and callback posts; getOneStoreSubsOrder adds a subscription order with
     * its own type.
     */
    @FormUrlEncoded
    @POST("getOneStoreOrder")
    suspend fun getOneStoreOrder(@FieldMap map: HashMap<String, String?>): OneStoreOrderResultData

    @FormUrlEncoded
    @POST("getOneStoreCallBack")
    suspend fun getOneStoreCallBack(@FieldMap map: HashMap<String, String?>): OneStoreCallbackResultData

    @FormUrlEncoded
    @POST("getOneStoreSubsOrder")
    suspend fun getOneStoreSubsOrder(@FieldMap map: HashMap<String, String?>): OneStoreSubsOrderResultData
}
