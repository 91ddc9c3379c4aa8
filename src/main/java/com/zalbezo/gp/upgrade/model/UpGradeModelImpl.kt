/*
 * Builds the parameter maps for two launch requests, the upgrade check and the install report,
 * from string resources, package info and stored settings. Each map goes to one shared repository,
 * whose answer is returned as is. Both methods suspend, so they must run inside a coroutine.
 */
package com.zalbezo.gp.upgrade.model

import android.app.Activity
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.CodeData
import com.zalbezo.gp.bean.UpGradeResultData
import com.zalbezo.gp.repository.EyouRepository
import com.zalbezo.gp.utils.DeviceUtils
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils

class UpGradeModelImpl {

    /**
     * Created on first use and then reused by both requests.
     */
    val mApiRepository by lazy {
        EyouRepository()
    }

    /**
     * The launch check: the server answers with the upgrade prompt and the feature flags.
     */
    suspend fun getUpGrade(activity: Activity): UpGradeResultData {
        val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
        val map = HashMap<String, String?>()
        map["gameid"] = activity.getString(R.string.zalbezo_id)
        map["gamekey"] = activity.getString(R.string.zalbezo_client_secret)
        map["os"] = "1"
        map["version"] = packageInfo.versionName.toString()
        @Suppress("DEPRECATION")
        map["buildid"] = packageInfo.versionCode.toString()
        // The language saved under lang, or en-US when none is stored.
        map["host_lang"] = SpUtils.getSpValue(activity, "lang", "en-US").toString()
        // The logged copy leaves out gamekey; the map that is sent still holds it.
        LogUtil.d("upGrade params:${map - "gamekey"}")
        return mApiRepository.upGrade(map)
    }

    /**
     * Reports this install (device ids) on each start.
     */
    suspend fun installInfoTrack(activity: Activity): CodeData {
        val map = HashMap<String, String?>()
        map["game_id"] = activity.getString(R.string.zalbezo_id)
        map["game_key"] = activity.getString(R.string.zalbezo_client_secret)
        map["os"] = "1"
        // Empty until the advertising id has been stored.
        map["advertiserid"] = DeviceUtils.getAdvertId(activity)
        // Kotlin's toString turns a null Android id into the text null.
        map["android_id"] = DeviceUtils.getSettingId(activity).toString()
        map["host_lang"] = SpUtils.getSpValue(activity, "lang", "en-US").toString()
        LogUtil.d("installInfoTrack params:${map - "game_key"}")
        return mApiRepository.installInfoTrack(map)
    }
}
