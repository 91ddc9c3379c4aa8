/*
 * Builds the payment-list request as a JSON object holding the game id, user id, a fixed pay mode
 * "1" and the saved language. That JSON is encrypted with AESEncode and sent through
 * EyouRepository as the single "payload" field.
 */
package com.zalbezo.gp.payback.model

import android.app.Activity

import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.PayBackListResultData
import com.zalbezo.gp.repository.EyouRepository
import com.zalbezo.gp.utils.AESEncode
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils

import java.util.HashMap

import org.json.JSONObject

class PayBackModelImpl {

    val mApiRepository: EyouRepository by lazy { EyouRepository() }

    /**
     * 获取新的欠款列表数据
     */
    suspend fun getPayBackList(
        activity: Activity,
        userId: String
    ): PayBackListResultData {
        val params = JSONObject()
        params.put("game_id", activity.getString(R.string.zalbezo_id))
        params.put("user_id", userId)
        params.put("pay_mode", "1")
        //获取的语言分类
        val lang: String = SpUtils.getSpValue(activity, "lang", "en-US").toString()
        params.put("host_lang", lang)
        LogUtil.d("getPayBackList params:${params}")
        val map = HashMap<String, String?>()
        // The plain JSON is only logged. The encrypted string is what is sent.
        map["payload"] = AESEncode().encrypt(params.toString())
        return mApiRepository.getPayBackList(map)
    }

}
