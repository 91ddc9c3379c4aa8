/*
 * Builds the registration request as a string map from the client id and secret in string
 * resources, the user's fields, fixed Os and reg_type values, two device identifiers and the
 * stored language. It then logs the map without secrets and returns the repository's suspend
 * result unchanged to the controller.
 */
package com.zalbezo.gp.login.register.model

import android.app.Activity
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.EyouRegResultData
import com.zalbezo.gp.repository.EyouRepository
import com.zalbezo.gp.utils.DeviceUtils
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils

class RegisterModelImpl {

    val mApiRepository by lazy {
        EyouRepository()
    }

    suspend fun getRegisterForEyou(
        activity: Activity, username: String, pwd: String, email: String
    ): EyouRegResultData {
        val map = HashMap<String, String?>()
        map["Client_id"] = activity.getString(R.string.zalbezo_id)
        map["Client_secret"] = activity.getString(R.string.zalbezo_client_secret)
        map["Username"] = username
        map["Password"] = pwd
        map["Email"] = email
        map["Os"] = "1"
        map["reg_type"] = "0"
        map["android_id"] =
            DeviceUtils.getSettingId(activity).toString()
        map["advertiserid"] =
            DeviceUtils.getAdvertId(activity).toString()
        // Falls back to "en-US" when no language has been saved under "lang".
        map["host_lang"] =
            SpUtils.getSpValue(activity, "lang", "en-US")
        // Password and client secret are kept out of the log
        LogUtil.d("eyouRegister params:${map.filterKeys { it != "Password" && it != "Client_secret" }}")
        return mApiRepository.registerForEyou(map)
    }

}
