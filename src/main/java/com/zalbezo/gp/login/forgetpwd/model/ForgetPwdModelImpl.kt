/*
 * Builds the forgot-password request parameters and passes them to EyouRepository.forgetPwd,
 * returning its result to the controller.
 */
package com.zalbezo.gp.login.forgetpwd.model

import android.app.Activity
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.EyouForgetPwdResultData
import com.zalbezo.gp.repository.EyouRepository
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils

class ForgetPwdModelImpl {

    val mApiRepository by lazy {
        EyouRepository()
    }

    suspend fun getForgetPwd(activity: Activity, username: String,email:String): EyouForgetPwdResultData{
        val map = HashMap<String, String?>()
        map["username"] = "${username}"
        map["email"] = "${email}"
        map["game_id"] = "${activity.getString(R.string.zalbezo_id)}"
        // Reads the stored "lang" preference and falls back to en-US when none is saved.
        map["host_lang"] =
            "${SpUtils.getSpValue(activity, "lang", "en-US")}"
        LogUtil.d("forgetPwd params:$map")
        return mApiRepository.forgetPwd(map)
    }

}
