/*
 * Builds the parameter map for an active-info request and returns the result of passing it to a
 * lazily created EyouRepository. The values come from three places: the caller's server, role and
 * user ids; app resources and package info read through the activity; and device or SDK
 * identifiers plus values read by SpUtils under fixed keys.
 */
package com.zalbezo.gp.service.model

import android.app.Activity
import com.appsflyer.AppsFlyerLib
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.GetServiceResultData
import com.zalbezo.gp.repository.EyouRepository
import com.zalbezo.gp.utils.DeviceUtils
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils

class ServiceModelImpl {

    /**
     * Created on first use and reused for every later getActiveInfo call on this instance.
     */
    val mApiRepository: EyouRepository by lazy {
        EyouRepository()
    }

    /**
     * A suspend function, so it must be called from a coroutine; it suspends until the repository
     * call returns.
     */
    suspend fun getActiveInfo(activity: Activity, serverId: String, roleId: String, uid: String): GetServiceResultData {
        val params = HashMap<String, String?>()
        //非空参数
        val gameId = activity.getString(R.string.zalbezo_id)
        params["gameid"] = gameId
        val clientSecret = activity.getString(R.string.zalbezo_client_secret)
        params["gamekey"] = clientSecret
        params["uid"] = uid
        params["serverid"] = serverId
        params["roleid"] = roleId

        params["os"] = "1"
        val versionName: String = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        params["version"] = versionName

        // Both advertiserid and android_id are filled from the same DeviceUtils.getAndroidId
        // value.
        params["advertiserid"] = DeviceUtils.getAndroidId(activity)
        params["android_id"] = DeviceUtils.getAndroidId(activity)

        //其他参数
        params["appsflyer_id"] = AppsFlyerLib.getInstance().getAppsFlyerUID(activity)

        // Each SpUtils read passes a default as its third argument: empty for the token and id,
        // and "en-US" for the language.
        params["dtoken"] = SpUtils.getSpValue(activity, "fcm_token", "")

        params["host_lang"] = SpUtils.getSpValue(activity, "lang", "en-US")

        params["adjust_id"] = SpUtils.getSpValue(activity, "adjust_id", "")
        LogUtil.d("eyouService params:$params")
        return mApiRepository.getActiveInfo(params)
    }
}
