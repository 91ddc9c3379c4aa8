/*
 * Forwards requests to the matching ViApiService method obtained through ApiManager.createReq and
 * returns each typed result unchanged. It shares most calls with KrRepository, which uses
 * KrApiService, but adds player registration, commit checking, illegal-character checking and
 * email-code requests, and has no customer token, Samsung, OneStore or pre-order reward calls.
 * There are no fields, so the order of calls is left to callers, and no method catches errors, so
 * failures surface in the calling coroutine. Every method except getFBIdForBusiness passes its
 * nullable-value HashMap on without checking or copying it.
 */
package com.zalbezo.gp.repository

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
import com.zalbezo.gp.network.ApiManager
import com.zalbezo.gp.network.ViApiService

/**
 * Stateless, so any instance gives the same results; the service is looked up through
 * ApiManager.createReq inside every method instead of being stored.
 */
class ViRepository {

    suspend fun upGrade(map: HashMap<String, String?>): UpGradeResultData {
        return ApiManager.createReq(ViApiService::class.java).upGrade(map)
    }


    suspend fun eyouLogin(
        map: HashMap<String, String?>
    ): EyouLoginResultData {
        return ApiManager.createReq(ViApiService::class.java).eyouLogin(map)
    }


    suspend fun registerForEyou(
        map: HashMap<String, String?>
    ): EyouRegResultData {
        return ApiManager.createReq(ViApiService::class.java).registerForEyou(map)
    }

    suspend fun fbLogin(
        map: HashMap<String, String?>
    ): FBLoginResultData {
        return ApiManager.createReq(ViApiService::class.java).fbLogin(map)
    }


    suspend fun uploadFBUserInfo(map: HashMap<String, String?>): FacebookStoreResultData {
        return ApiManager.createReq(ViApiService::class.java).uploadFBUserInfo(map)
    }


    suspend fun forgetPwd(
        map: HashMap<String, String?>
    ): EyouForgetPwdResultData {
        return ApiManager.createReq(ViApiService::class.java).forgetPwd(map)
    }

    suspend fun googleLogin(
        map: HashMap<String, String?>
    ): GoogleLoginResultData {
        return ApiManager.createReq(ViApiService::class.java).googleLogin(map)
    }

    /**
     * Takes a bare token string rather than a map; nothing here checks that it is non-empty before
     * the request.
     */
    suspend fun getFBIdForBusiness(access_token: String): FacebookData {
        return ApiManager.createReq(ViApiService::class.java).getFBIdForBusiness(access_token)
    }


    /**
     * Methods keep the same names and parameter shapes as in KrRepository, so only the repository
     * and service interface differ between the two variants.
     */
    suspend fun getLocalCurrency(map: HashMap<String, String?>): LocalCurrencyResultData {
        return ApiManager.createReq(ViApiService::class.java).getLocalCurrency(map)
    }

    suspend fun getActiveInfo(map: HashMap<String, String?>): GetServiceResultData {
        return ApiManager.createReq(ViApiService::class.java).getActiveInfo(map)
    }

    suspend fun getFBLikeList(map: HashMap<String, String?>): FBLikeListResultData {
        return ApiManager.createReq(ViApiService::class.java).getFBLikeList(map)
    }

    suspend fun getFBInviteList(map: HashMap<String, String?>): FBInviteListResultData {
        return ApiManager.createReq(ViApiService::class.java).getFBInviteList(map)
    }

    suspend fun getFBShare(map: HashMap<String, String?>): FBShareResultData {
        return ApiManager.createReq(ViApiService::class.java).getFBShare(map)
    }

    suspend fun getFreePurchaseInfo(map: HashMap<String, String?>): FreePurchaseInfoResultData {
        return ApiManager.createReq(ViApiService::class.java).getFreePurchaseInfo(map)
    }


    suspend fun getFreePurchaseAction(map: HashMap<String, String?>): FreePurchaseActionResultData {
        return ApiManager.createReq(ViApiService::class.java).getFreePurchaseAction(map)
    }

    /**
     * One of the player-profile calls found only in this repository; the map reaches ViApiService
     * unchanged and the RegPlayerInfoResultData comes back as is.
     */
    suspend fun regPlayerInfo(
        map: HashMap<String, String?>
    ): RegPlayerInfoResultData {
        return ApiManager.createReq(ViApiService::class.java).regPlayerInfo(map)
    }


    /**
     * Its result type is specific to this repository, unlike the shared login and payment types,
     * so callers that handle both repositories need a separate path for it.
     */
    suspend fun checkPlayerCommit(
        map: HashMap<String, String?>
    ): CheckViPlayerCommitResultData {
        return ApiManager.createReq(ViApiService::class.java).checkPlayerCommit(map)
    }


    /**
     * Only forwards the map; whatever check the name suggests is done by the service, and this
     * method neither inspects nor rejects input itself.
     */
    suspend fun checkIllegalCharacter(
        map: HashMap<String, String?>
    ): checkIllegalCharacterResultData {
        return ApiManager.createReq(ViApiService::class.java).checkIllegalCharacter(map)
    }


    /**
     * Any limit on how often a code may be requested is not enforced here; each call goes straight
     * to the service.
     */
    suspend fun receiveEmailCode(
        map: HashMap<String, String?>
    ): ReceiveEmailCodeResultData {
        return ApiManager.createReq(ViApiService::class.java).receiveEmailCode(map)
    }

    suspend fun getGoogleOrder(map: HashMap<String, String?>): GoogleOrderResultData {
        return ApiManager.createReq(ViApiService::class.java).getGoogleOrder(map)
    }


    /**
     * Returns the same GoogleCallbackResultData type as KrRepository's version, so code that reads
     * Google callback results works with either repository.
     */
    suspend fun getGoogleCallBack(map: HashMap<String, String?>): GoogleCallbackResultData {
        return ApiManager.createReq(ViApiService::class.java).getGoogleCallBack(map)
    }

}
