/*
 * Builds and sends the encrypted request bodies for the two free-purchase calls. Each suspend
 * method puts the game id, user, server, role, request-specific fields and the stored language
 * into a JSONObject, logs it, AES-encrypts its string form and sends that as the single "payload"
 * entry through a shared EyouRepository. The methods keep no state of their own apart from that
 * repository.
 */
package com.zalbezo.gp.freepurchase.model

import android.app.Activity
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.FreePurchaseActionResultData
import com.zalbezo.gp.bean.FreePurchaseInfoResultData
import com.zalbezo.gp.repository.EyouRepository
import com.zalbezo.gp.utils.AESEncode
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils
import org.json.JSONObject

class FreePurchaseModelImpl {
    /**
     * Created on the first call to either method, then reused by both for the life of this object.
     */
    val mApiRepository: EyouRepository by lazy { EyouRepository() }

    suspend fun getFreePurchaseInfo(
        activity: Activity,
        serverId: String,
        roleId: String,
        userId: String,
        sku: String
    ): FreePurchaseInfoResultData {
        var jsonBody = JSONObject()
        jsonBody.put("game_id", activity.getString(R.string.zalbezo_id))
        jsonBody.put("user_id", userId)
        jsonBody.put("server_id", serverId)
        jsonBody.put("role_id", roleId)
        jsonBody.put("sku", sku)
        // Falls back to "en-US" when the "lang" preference is unset; toString turns whatever
        // getSpValue returns into text.
        jsonBody.put("host_lang", SpUtils.getSpValue(activity, "lang", "en-US").toString())

        LogUtil.d("getFreePurchaseInfo params:" + jsonBody)

        val params = HashMap<String, String?>()
        // The server receives only this encrypted field, never the plain JSON fields, so every
        // field must be in jsonBody before this line.
        params["payload"] = AESEncode().encrypt(jsonBody.toString())

        return mApiRepository.getFreePurchaseInfo(params)
    }

    suspend fun getFreePurchaseAction(
        activity: Activity,
        serverId: String,
        roleId: String,
        userId: String,
        googleOrderId: String,
        action: String
    ): FreePurchaseActionResultData {
        // Same shape as the info request, except that google_order_id and action replace sku.
        var jsonBody = JSONObject()
        jsonBody.put("game_id", activity.getString(R.string.zalbezo_id))
        jsonBody.put("user_id", userId)
        jsonBody.put("server_id", serverId)
        jsonBody.put("role_id", roleId)
        jsonBody.put("google_order_id", googleOrderId)
        jsonBody.put("action", action)
        jsonBody.put("host_lang", SpUtils.getSpValue(activity, "lang", "en-US").toString())

        LogUtil.d("getFreePurchaseAction params:" + jsonBody)

        val params = HashMap<String, String?>()
        params["payload"] = AESEncode().encrypt(jsonBody.toString())

        // Suspends until the repository returns its result, which is passed back to the caller as
        // is.
        return mApiRepository.getFreePurchaseAction(params)
    }
}
