/*
 * Builds the request parameters for two backend calls, a customer-service token request and an
 * account registration, and passes each map to a lazily created EyouRepository. Both calls read
 * the game id from resources and the UI language from shared preferences, falling back to en-US.
 * Only the token call signs its fields, with an MD5 digest over a fixed concatenation.
 */
package com.zalbezo.gp.im.model

import android.app.Activity
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.CustomerTokenData
import com.zalbezo.gp.bean.EyouRegResultData
import com.zalbezo.gp.repository.EyouRepository
import com.zalbezo.gp.utils.DeviceUtils
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.MD5Utils
import com.zalbezo.gp.utils.SpUtils

class IMModelImpl {

    /**
     * Created on first use and then reused for every call made through this instance.
     */
    val mApiRepository by lazy {
        EyouRepository()
    }

    /**
     *
     * @param activity Activity
     * @param serverId String
     * @param roleId String
     * @param userId String
     * @return CustomerTokenData
     */
    suspend fun getCustomerToken(
        activity: Activity,
        serverId: String,
        roleId: String,
        userId: String
    ): CustomerTokenData {
        // Request time in whole seconds. The same string goes into both the signature and the
        // rtime field, so the two must come from this one value for the server's check to match.
        val rtime = (System.currentTimeMillis() / 1000).toString()
        val map = HashMap<String, String?>()
        // The signature input concatenates game id, Android id, role id, time, server id and user
        // id in this fixed order, followed by a constant suffix. Reordering any part changes the
        // MD5 digest sent as sign.
        val signSource = StringBuffer()
            .append(activity.getString(R.string.zalbezo_id))
            .append(DeviceUtils.getAndroidId(activity))
            .append(roleId)
            .append(rtime)
            .append(serverId)
            .append(userId)
            .append("YOUR_IM_SIGN_SECRET")
            .toString()
        map["userid"] = userId
        map["serverid"] = serverId
        map["roleid"] = roleId
        map["hdinfo"] = DeviceUtils.getAndroidId(activity).toString()
        map["gameid"] = activity.getString(R.string.zalbezo_id)
        map["rtime"] = rtime
        map["sign"] = MD5Utils.md5Sign(signSource)
        map["host_lang"] = (SpUtils.getSpValue(
            activity,
            "lang",
            "en-US"
        )).toString()
        LogUtil.d("getCustomerToken params:${map}")
        return mApiRepository.getCustomerToken(map)
    }

    /**
     *
     * @param activity Activity
     * @param userName String
     * @param password String
     * @param email String
     * @return EyouRegResultData
     */
    suspend fun getRegisterForEyou(
        activity: Activity,
        userName: String,
        password: String,
        email: String
    ): EyouRegResultData {
        val map = HashMap<String, String?>()
        map["Client_id"] = activity.getString(R.string.zalbezo_id)
        map["Client_secret"] = activity.getString(R.string.zalbezo_client_secret)
        map["Username"] = userName
        map["Password"] = password
        map["Email"] = email
        map["Os"] = "1"
        map["host_lang"] = (SpUtils.getSpValue(
            activity,
            "lang",
            "en-US"
        )).toString()

        // Logs every field except the password and the client secret.
        LogUtil.d("eyouRegister params:${map.filterKeys { it != "Password" && it != "Client_secret" }}")
        return mApiRepository.registerForEyou(map)
    }

}
