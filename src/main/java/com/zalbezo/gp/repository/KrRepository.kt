/*
 * Forwards each request to the matching KrApiService method obtained through ApiManager.createReq
 * and returns the typed result without reading or changing it. The class has no fields, so every
 * instance behaves the same and the methods can be called in any order; any ordering a flow needs
 * is left to callers. Every method except getFBIdForBusiness takes a HashMap of String keys to
 * nullable String values and passes it on as is, with no checking or copying here. Each method
 * suspends until the service call finishes, and none catches errors, so a failed call reaches the
 * calling coroutine.
 */
package com.zalbezo.gp.repository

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
import com.zalbezo.gp.network.ApiManager
import com.zalbezo.gp.network.KrApiService

/**
 * Holds no state, so one shared instance and many short-lived ones give the same results.
 */
class KrRepository {
    /**
     * ApiManager.createReq is called on every invocation rather than once into a field, so each
     * method looks up its service separately; changing the service interface means editing every
     * method below.
     */
    suspend fun getActiveInfo(map: HashMap<String, String?>): GetServiceResultData {
        return ApiManager.createReq(KrApiService::class.java).getActiveInfo(map)
    }

    suspend fun upGrade(map: HashMap<String, String?>): UpGradeResultData {
        return ApiManager.createReq(KrApiService::class.java).upGrade(map)
    }

    /**
     * Null values are allowed in the map type and are handed on untouched; whatever the service
     * does with a null entry is decided there, not here.
     */
    suspend fun getCustomerToken(
        map: HashMap<String, String?>
    ): CustomerTokenData {
        return ApiManager.createReq(KrApiService::class.java).getCustomerToken(map)
    }

    suspend fun forgetPwd(
        map: HashMap<String, String?>
    ): EyouForgetPwdResultData {
        return ApiManager.createReq(KrApiService::class.java).forgetPwd(map)
    }

    suspend fun registerForEyou(
        map: HashMap<String, String?>
    ): EyouRegResultData {
        return ApiManager.createReq(KrApiService::class.java).registerForEyou(map)
    }

    suspend fun getFBLikeList(map: HashMap<String, String?>): FBLikeListResultData {
        return ApiManager.createReq(KrApiService::class.java).getFBLikeList(map)
    }
    suspend fun getFBInviteList(map: HashMap<String, String?>): FBInviteListResultData {
        return ApiManager.createReq(KrApiService::class.java).getFBInviteList(map)
    }

    suspend fun getFBShare(map: HashMap<String, String?>): FBShareResultData {
        return ApiManager.createReq(KrApiService::class.java).getFBShare(map)
    }


    suspend fun getGoogleOrder(map: HashMap<String, String?>): GoogleOrderResultData {
        return ApiManager.createReq(KrApiService::class.java).getGoogleOrder(map)
    }


    suspend fun getGoogleCallBack(map: HashMap<String, String?>): GoogleCallbackResultData {
        return ApiManager.createReq(KrApiService::class.java).getGoogleCallBack(map)
    }


    /**
     * Returns the same GoogleCallbackResultData type as getGoogleCallBack, so code that reads one
     * result can read the other through the same fields.
     */
    suspend fun getGooglePreOrderReward(map: HashMap<String, String?>): GoogleCallbackResultData {
        return ApiManager.createReq(KrApiService::class.java).getGooglePreOrderReward(map)
    }


    suspend fun getFreePurchaseInfo(map: HashMap<String, String?>): FreePurchaseInfoResultData {
        return ApiManager.createReq(KrApiService::class.java).getFreePurchaseInfo(map)
    }


    suspend fun getFreePurchaseAction(map: HashMap<String, String?>): FreePurchaseActionResultData {
        return ApiManager.createReq(KrApiService::class.java).getFreePurchaseAction(map)
    }

    suspend fun eyouLogin(
        map: HashMap<String, String?>
    ): EyouLoginResultData {
        return ApiManager.createReq(KrApiService::class.java).eyouLogin(map)
    }

    suspend fun googleLogin(
        map: HashMap<String, String?>
    ): GoogleLoginResultData {
        return ApiManager.createReq(KrApiService::class.java).googleLogin(map)
    }

    suspend fun fbLogin(
        map: HashMap<String, String?>
    ): FBLoginResultData {
        return ApiManager.createReq(KrApiService::class.java).fbLogin(map)
    }

    /**
     * Unlike the other methods, this takes a single token string instead of a parameter map; an
     * empty or stale token is not rejected here and only fails if the service call fails.
     */
    suspend fun getFBIdForBusiness(access_token: String): FacebookData {
        return ApiManager.createReq(KrApiService::class.java).getFBIdForBusiness(access_token)
    }

    suspend fun uploadFBUserInfo(map: HashMap<String, String?>): FacebookStoreResultData{
        return ApiManager.createReq(KrApiService::class.java).uploadFBUserInfo(map)
    }

    /**
     * The Samsung order and callback pair appears only in this repository; ViRepository has no
     * equivalent, so shared callers cannot switch repositories for these calls.
     */
    suspend fun getSamsungOrder(map: HashMap<String, String?>): SamsungOrderResultData {
         return ApiManager.createReq(KrApiService::class.java).getSamsungOrder(map)
    }
    suspend fun getSamsungCallBack(map: HashMap<String, String?>): SamsungCallbackResultData {
         return ApiManager.createReq(KrApiService::class.java).getSamsungCallBack(map)
    }
    /**
     * OneStore plain orders and subscription orders go through separate service methods with
     * separate result types, so a caller must pick the right one rather than passing a flag in the
     * map.
     */
    suspend fun getOneStoreOrder(map: HashMap<String, String?>): OneStoreOrderResultData {
         return ApiManager.createReq(KrApiService::class.java).getOneStoreOrder(map)
    }

    suspend fun getOneStoreCallBack(map: HashMap<String, String?>): OneStoreCallbackResultData {
         return ApiManager.createReq(KrApiService::class.java).getOneStoreCallBack(map)
    }
    suspend fun getOneStoreSubsOrder(map: HashMap<String, String?>): OneStoreSubsOrderResultData {
        return ApiManager.createReq(KrApiService::class.java).getOneStoreSubsOrder(map)
    }

    /**
     * Same pass-through shape as the rest: the map goes in unchanged and the service's
     * LocalCurrencyResultData comes back unchanged.
     */
    suspend fun getLocalCurrency(map: HashMap<String, String?>): LocalCurrencyResultData {
        return ApiManager.createReq(KrApiService::class.java).getLocalCurrency(map)
    }

}
