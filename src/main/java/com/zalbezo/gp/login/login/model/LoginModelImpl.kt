/*
 * Builds form-style parameter maps for the login, registration, login-tracking, Facebook-info and
 * currency requests, and forwards each one to a lazily created EyouRepository. Every request
 * carries the app id string resource and the "lang" preference, defaulting to "en-US", as
 * host_lang; most also add the client secret, and many add device identifiers from DeviceUtils.
 * Each function suspends and returns the repository's typed result unchanged, except
 * uploadFBUserInfo, which returns nothing. Where a log line subtracts keys, the secret and
 * password are left out of the printed map.
 */
package com.zalbezo.gp.login.login.model

import android.app.Activity
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.CodeData
import com.zalbezo.gp.bean.EyouLoginResultData
import com.zalbezo.gp.bean.EyouRegResultData
import com.zalbezo.gp.bean.FBLoginResultData
import com.zalbezo.gp.bean.GoogleLoginResultData
import com.zalbezo.gp.bean.LocalCurrencyResultData
import com.zalbezo.gp.bean.FacebookData
import com.zalbezo.gp.facebook.FBUserInfo
import com.zalbezo.gp.network.MoshiHelper
import com.zalbezo.gp.repository.EyouRepository
import com.zalbezo.gp.utils.AESEncode
import com.zalbezo.gp.utils.DeviceUtils
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.MD5Utils
import com.zalbezo.gp.utils.SpUtils
import org.json.JSONObject

/**
 * Holds no state besides the repository; each call builds its own HashMap, so concurrent calls
 * share only mApiRepository.
 */
class LoginModelImpl {
    suspend fun getLoginForEyou(activity: Activity, username: String, password: String): EyouLoginResultData {
        val hashMap = HashMap<String, String?>()
        hashMap["Client_id"] = activity.getString(R.string.zalbezo_id)
        hashMap["Client_secret"] = activity.getString(R.string.zalbezo_client_secret)
        hashMap["Username"] = username
        // The password is AES-encrypted through AESEncode before it goes into the map;
        // getLoginForTourist does the same.
        hashMap["Password"] = AESEncode().encrypt(password)
        hashMap["os"] = "1"
        // Here advertiserid is filled from DeviceUtils.getAndroidId and android_id from
        // getSettingId; getLoginForGoogle instead takes advertiserid from getAdvertId.
        hashMap["advertiserid"] = DeviceUtils.getAndroidId(activity).toString()
        hashMap["android_id"] = DeviceUtils.getSettingId(activity).toString()
        hashMap["host_lang"] =
            SpUtils.getSpValue(activity, "lang", "en-US")
        // Kotlin's Map minus returns a new map without the key, so the request map keeps
        // Client_secret and Password while the log omits them.
        LogUtil.d("eyouLogin params:${hashMap - "Client_secret" - "Password"}")
        return mApiRepository.eyouLogin(hashMap)
    }

    /**
     * Sends the same app id and secret pair as the login calls, but under the keys game_id and
     * game_key.
     */
    suspend fun getUserLoginTrack(activity: Activity, userId: String): CodeData {
        val hashMap = HashMap<String, String?>()
        hashMap["game_id"] = activity.getString(R.string.zalbezo_id)
        hashMap["game_key"] = activity.getString(R.string.zalbezo_client_secret)
        hashMap["os"] = "1"
        hashMap["user_id"] = userId
        hashMap["advertiserid"] = DeviceUtils.getAndroidId(activity).toString()
        hashMap["host_lang"] =
            SpUtils.getSpValue(activity, "lang", "en-US")
        LogUtil.d("userLoginTrack params:${hashMap - "game_key"}")
        return mApiRepository.userLoginTrack(hashMap)
    }

    suspend fun getLoginForGoogle(activity: Activity, userId: String, userEmail: String): GoogleLoginResultData {
        // Unix time in whole seconds; for example 1,700,000,000,123 ms becomes "1700000000".
        val time = (System.currentTimeMillis() / 1000).toString()
        // The signature input is userId, then the app id, then the time string, AES-encrypted; it
        // is trimmed of leading and trailing characters at or below a space and passed to
        // MD5Utils.md5Sign, and the same time string is also sent as "time".
        val md5Sign =
            AESEncode().encrypt(userId + activity.getString(R.string.zalbezo_id) + time)
        val hashMap = HashMap<String, String?>()
        hashMap["userid"] = "" + userId
        hashMap["usermail"] = "" + userEmail
        hashMap["android_id"] = DeviceUtils.getSettingId(activity).toString()
        hashMap["advertiserid"] = DeviceUtils.getAdvertId(activity).toString()
        hashMap["os"] = "1"
        hashMap["gameid"] = activity.getString(R.string.zalbezo_id)
        hashMap["time"] = time
        hashMap["sign"] = MD5Utils.md5Sign(md5Sign.trim { it <= ' ' })
        hashMap["host_lang"] = SpUtils.getSpValue(
            activity,
            "lang", "en-US"
        )
        LogUtil.d("googleLogin params:$hashMap")
        return mApiRepository.googleLogin(hashMap)
    }

    /**
     * Builds a registration map with an empty Email, reg_type "0", the key "Os" with a capital O,
     * and the password as passed in.
     */
    suspend fun getRegisterForTourist(activity: Activity, username: String, password: String): EyouRegResultData {
        val hashMap = HashMap<String, String?>()
        hashMap["Client_id"] = activity.getString(R.string.zalbezo_id)
        hashMap["Client_secret"] = activity.getString(R.string.zalbezo_client_secret)
        hashMap["Username"] = username
        hashMap["Password"] = password
        hashMap["Email"] = ""
        hashMap["Os"] = "1"
        hashMap["reg_type"] = "0"
        hashMap["android_id"] = DeviceUtils.getSettingId(activity).toString()
        hashMap["advertiserid"] = DeviceUtils.getAndroidId(activity).toString()
        hashMap["host_lang"] =
            SpUtils.getSpValue(activity, "lang", "en-US")
        LogUtil.d("touristLogin eyouRegister params:${hashMap - "Client_secret" - "Password"}")
        return mApiRepository.registerForEyou(hashMap)
    }

    /**
     * Builds the same map as getLoginForEyou; only the log label differs.
     */
    suspend fun getLoginForTourist(activity: Activity, username: String, password: String): EyouLoginResultData {
        val hashMap = HashMap<String, String?>()
        hashMap["Client_id"] = activity.getString(R.string.zalbezo_id)
        hashMap["Client_secret"] = activity.getString(R.string.zalbezo_client_secret)
        hashMap["Username"] = username
        hashMap["Password"] = AESEncode().encrypt(password)
        hashMap["os"] = "1"
        hashMap["advertiserid"] = DeviceUtils.getAndroidId(activity).toString()
        hashMap["android_id"] = DeviceUtils.getSettingId(activity).toString()
        hashMap["host_lang"] =
            SpUtils.getSpValue(activity, "lang", "en-US")
        LogUtil.d("touristLogin eyouLogin params:${hashMap - "Client_secret" - "Password"}")
        return mApiRepository.eyouLogin(hashMap)
    }

    suspend fun getLoginForFB(activity: Activity, accessToken: String): FBLoginResultData {
        // The Facebook business-id lookup completes before the map is built, because its entries
        // become part of the parameters.
        val data: FacebookData = mApiRepository.getFBIdForBusiness(accessToken)
        val length = data.data.size
        val hashMap = HashMap<String, String?>()
        hashMap["Client_id"] = activity.getString(R.string.zalbezo_id)
        hashMap["Client_secret"] = activity.getString(R.string.zalbezo_client_secret)
        hashMap["Os"] = "1"
        hashMap["advertiserid"] = DeviceUtils.getAndroidId(activity).toString()
        // Flattens each entry into indexed keys; for example, two entries yield fb_id_0, app_id_0,
        // fb_id_1 and app_id_1, and an empty list adds none.
        for (i in 0 until length) {
            hashMap["fb_id_$i"] = data.data[i].id.toString()
            hashMap["app_id_$i"] = data.data[i].app.id.toString()
        }
        hashMap["host_lang"] =
            SpUtils.getSpValue(activity, "lang", "en-US")
        LogUtil.d("fbLogin params:${hashMap - "Client_secret"}")
        return mApiRepository.fbLogin(hashMap)
    }

    suspend fun uploadFBUserInfo(activity: Activity, userData: JSONObject) {
        // The "isFBInfo" preference is set to false before parsing, so it stays false even if
        // parsing or the upload throws.
        SpUtils.putSpValue(activity, "isFBInfo", false)
        val fb: FBUserInfo? =
            MoshiHelper.moshi.adapter(FBUserInfo::class.java).fromJson(userData.toString())
        val params = HashMap<String, String?>()
        params["Client_id"] = activity.getString(R.string.zalbezo_id)
        params["Client_secret"] = activity.getString(R.string.zalbezo_client_secret)
        // If fb or one of its fields is null, the string template writes the text "null" instead
        // of leaving the key out.
        params["id"] = "${fb?.id}"
        params["Os"] = "1"
        params["name"] = "${fb?.name}"
        params["first_name"] = "${fb?.first_name}"
        params["last_name"] = "${fb?.last_name}"
        params["email"] = "${fb?.email}"
        params["host_lang"] =
            SpUtils.getSpValue(activity, "lang", "en-US")
        // The upload's return value is not used.
        mApiRepository.uploadFBUserInfo(params)
    }

    suspend fun getLocalCurrency(activity: Activity): LocalCurrencyResultData {
        val hashMap = HashMap<String, String?>()
        hashMap["gameid"] = activity.getString(R.string.zalbezo_id)
        // Sends "isios" as "0", with no client secret and no device identifiers.
        hashMap["isios"] = "0"
        hashMap["host_lang"] =
            SpUtils.getSpValue(activity, "lang", "en-US")
        LogUtil.d("getLocalCurrency params:$hashMap")
        return mApiRepository.getLocalCurrency(hashMap)
    }

    /**
     * Created on first use through lazy, which is synchronized by default; it is declared last,
     * but the functions can only run after construction, so it is always available to them.
     */
    private val mApiRepository: EyouRepository by lazy { EyouRepository() }
}
