/*
 * Builds and sends the encrypted delete-account request. getDeleteAccount puts the game id, OS
 * flag, user id and stored language into a JSON object. It encrypts that object's text with
 * AESEncode into a single payload field and returns whatever EyouRepository.deleteAccount yields.
 */
package com.zalbezo.gp.deleteaccount.model

import android.app.Activity

import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.DeleteAccountResultData
import com.zalbezo.gp.repository.EyouRepository
import com.zalbezo.gp.utils.AESEncode
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils

import java.util.HashMap

import org.json.JSONObject

class DeleteAccountModelImpl {
    val mApiRepository: EyouRepository by lazy { EyouRepository() }

    suspend fun getDeleteAccount(activity: Activity, userId: String): DeleteAccountResultData {
        val obj = JSONObject()
        obj.put("game_id", activity.getString(R.string.zalbezo_id))
        obj.put("os", "1")
        obj.put("user_id", userId)
        // Falls back to "en-US" when no language is stored. Reading a stored value that is not a
        // String throws.
        obj.put("host_lang", SpUtils.getSpValue(activity, "lang", "en-US"))
        // The log line shows the fields before they are encrypted.
        LogUtil.d("getDeleteAccount params:$obj")
        val map = HashMap<String, String?>()
        // Only this one encrypted entry goes into the request map; the JSON fields are not added
        // to it on their own.
        map["payload"] = AESEncode().encrypt(obj.toString())
        return mApiRepository.deleteAccount(map)
    }
}
