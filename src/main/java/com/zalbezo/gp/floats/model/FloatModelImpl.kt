/*
 * Builds the request maps for the floating panel's account calls and passes each map to the
 * matching EyouRepository suspend call, returning its result. Every map carries host_lang, read
 * from the stored "lang" preference with en-US as the default, and most also add the game id
 * string resource. Each map is logged through LogUtil before the request, and password and token
 * keys are subtracted from the logged copy in the methods that send them.
 */
package com.zalbezo.gp.floats.model

import android.app.Activity
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.repository.EyouRepository
import com.zalbezo.gp.utils.AESEncode
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.MD5Utils
import com.zalbezo.gp.utils.SpUtils
import org.json.JSONObject

class FloatModelImpl {

    /**
     * Created on first use and then reused by every request method.
     */
    val mApiRepository by lazy { EyouRepository() }

    suspend fun updatePwd(
        activity: Activity, area: String, uid: String, phone: String,
        oldPwd: String, newPwd: String, token: String, code: String
    ) =
        mApiRepository.updatePwdByPhone(HashMap<String, String?>().apply {
            put("area", area)
            put("uid", uid)
            put("phone", phone)
            put("old_pwd", oldPwd)
            put("new_pwd", newPwd)
            // The template only turns the value into a string, since token is already a non-null
            // String.
            put("token", "$token")
            put("code", code)
            put("host_lang", "${SpUtils.getSpValue(activity, "lang", "en-US")}")
        }.also {
            // Map minus a list builds a new map without those keys, so the request itself still
            // carries the passwords and token.
            LogUtil.d("updatePwd params:${it - listOf("old_pwd", "new_pwd", "token")}")
        })

    suspend fun bindPhone(
        activity: Activity, serverId: String, roleId: String,
        uid: String, phone: String, area: String, token: String, code: String
    ) =
        mApiRepository.bindPhone(HashMap<String, String?>().apply {
            put("gameid", activity.getString(R.string.zalbezo_id))
            put("serverid", serverId)
            put("roleid", roleId)
            put("uid", uid)
            put("phone", phone)
            put("token", token)
            put("code", code)
            put("area", area)
            put("host_lang", "${SpUtils.getSpValue(activity, "lang", "en-US")}")
        }.also {
            LogUtil.d("bindPhone params:${it - listOf("token")}")
        })

    suspend fun getPhoneCode(
        activity: Activity, uid: String, phone: String, area: String
    ) =
        mApiRepository.getPhoneCode(HashMap<String, String?>().apply {
            // The sign input joins area, game id, phone and uid in that order, then a fixed
            // suffix, and is MD5-hashed below. For example, area 86, game id g, phone 123 and uid
            // 7 give "86g1237" followed by the suffix.
            val sign = "${area}${activity.getString(R.string.zalbezo_id)}${phone}${uid}<SIGN_SALT>"
            put("game_id", activity.getString(R.string.zalbezo_id))
            put("uid", uid)
            put("phone", phone)
            put("area", area)
            put("sign", MD5Utils.md5Sign(sign))
            put("host_lang", "${SpUtils.getSpValue(activity, "lang", "en-US")}")
        }.also {
            LogUtil.d("getPhoneCode params:${it}")
        })


    suspend fun eyouAccountBind(
        activity: Activity, userId: String, userName: String,
        password: String
    ) =
        mApiRepository.eyouAccountBind(HashMap<String, String?>().apply {
            // All fields go as one AES-encrypted JSON string under payload rather than as separate
            // parameters, and os is fixed at 1.
            put("payload", AESEncode().encrypt(JSONObject().apply {
                put("user_id", userId)
                put("os", "1")
                put("game_id", activity.getString(R.string.zalbezo_id))
                put("user_name", userName)
                put("password", password)
                put("host_lang", "${SpUtils.getSpValue(activity, "lang", "en-US")}")
            }.also {
                // the password is left out of the log
                LogUtil.d("eyouAccountBind params:${JSONObject(it.toString()).apply { remove("password") }}")
            }.toString()))
        })

    suspend fun getFloatFBLink(
        activity: Activity
    ) =
        mApiRepository.getFloatFBLink(HashMap<String, String?>().apply {
            // This call uses the key Client_id, unlike the gameid and game_id keys in the other
            // methods.
            put("Client_id", activity.getString(R.string.zalbezo_id))
            put("host_lang", "${SpUtils.getSpValue(activity, "lang", "en-US")}")
        }.also {
            LogUtil.d("getFloatFBLink params:${it}")
        })

    suspend fun checkBindPhone(
        activity: Activity, serverId: String, roleId: String,
        uid: String, extra: String
    ) =
        mApiRepository.checkBindPhone(HashMap<String, String?>().apply {
            put("Client_id", activity.getString(R.string.zalbezo_id))
            put("serverid", serverId)
            put("roleid", roleId)
            put("uid", uid)
            put("host_lang", "${SpUtils.getSpValue(activity, "lang", "en-US")}")
        }.also {
            LogUtil.d("checkBindPhone params:${it}")
        })

    suspend fun touristBind(
        activity: Activity, userId: String, username: String, password: String,
        oldUsername: String, oldPassword: String,
    ) =
        mApiRepository.touristBind(HashMap<String, String?>().apply {
            // Keys are capitalized here, and the new and old credentials are sent together.
            put("Userid", userId)
            put("Username", username)
            put("Password", password)
            put("OldUsername", oldUsername)
            put("OldPassword", oldPassword)
            put("host_lang", "${SpUtils.getSpValue(activity, "lang", "en-US")}")
        }.also {
            // Both password keys are subtracted from the logged copy only.
            LogUtil.d("touristBind params:${it - listOf("Password", "OldPassword")}")
        })

}
