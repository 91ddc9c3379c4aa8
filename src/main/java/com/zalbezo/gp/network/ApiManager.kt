/*
 * Builds one shared Retrofit instance on first use of ApiManager and creates service
 * implementations from it. Every service from createReq shares its OkHttp client, so all requests
 * get the same timeouts, logging interceptor, base URL and Moshi converter.
 */
package com.zalbezo.gp.network

import java.util.concurrent.TimeUnit

import com.zalbezo.gp.network.EyouApiConstants.BASE_URL
import com.zalbezo.gp.network.EyouApiConstants.CALL_TIMEOUT
import com.zalbezo.gp.network.EyouApiConstants.READ_TIMEOUT
import com.zalbezo.gp.network.EyouApiConstants.WRITE_TIMEOUT

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiManager {

    private val retrofit: Retrofit

    init {
        val okHttpClient = OkHttpClient.Builder()
            .callTimeout(CALL_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(LoggingInterceptor())
            .build()

        retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(BASE_URL)
            .addConverterFactory(MoshiConverterFactory.create(MoshiHelper.moshi))
            .build()
    }

    /**
     * Each call asks Retrofit for a new proxy of the given type, which must be an interface.
     */
    fun <T> createReq(reqServer: Class<T>): T {
        return retrofit.create(reqServer)
    }
}
