/*
 * Builds the request bodies for four payment calls and passes each to a lazily created
 * EyouRepository, returning whatever it returns. getGoogleOrder and getGoogleCallBack fill a flat
 * string map, then fold it with StringUtils.spliceParam into one "order_info" value.
 * getPayBackCallBack and getGooglePreOrderReward instead build a JSONObject, encrypt its text with
 * AESEncode and send it as "payload". Device and attribution fields come from DeviceUtils, the
 * AppsFlyer SDK and stored preferences.
 */
package com.zalbezo.gp.googlepay.model

import android.app.Activity
import com.appsflyer.AppsFlyerLib
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.GoogleCallbackResultData
import com.zalbezo.gp.bean.GoogleOrderResultData
import com.zalbezo.gp.repository.EyouRepository
import com.zalbezo.gp.utils.AESEncode
import com.zalbezo.gp.utils.DeviceUtils
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.StringUtils
import org.json.JSONObject

class PayModelImpl {

    /**
     * Created on the first request and then shared by all four methods of this instance.
     */
    val mApiRepository: EyouRepository by lazy { EyouRepository() }


    /**
     * 请求EY服务器创建Google支付订单
     * @param currency 货币类型
     */
    suspend fun getGoogleOrder(
        activity: Activity,
        userId: String,
        serverId: String,
        roleId: String,
        cpOrderId: String,
        sku: String,
        productName: String,
        amount: String,
        currency: String,
        ctext: String,
        skuType: String,
        isConsumeOrder: String
    ): GoogleOrderResultData {

        // mParams holds the readable fields, while mHashMap is the body actually sent, with all of
        // mParams packed into its single "order_info" entry.
        val mParams = HashMap<String, String>()
        val mHashMap = HashMap<String, String?>()

        // Read from string resources, so the game id is fixed by the build rather than passed in
        // by the caller.
        mParams["game_id"] = activity.getString(R.string.zalbezo_id)
        mParams["user_id"] = userId
        mParams["server_id"] = serverId
        mParams["role_id"] = roleId
        mParams["cp_order_id"] = cpOrderId
        mParams["sku"] = sku
        mParams["product_name"] = productName
        mParams["amount"] = amount
        mParams["currency"] = currency
        // The installed host app's versionName, read at the time of the call.
        mParams["version"] = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        // SpUtils is given a default for each key here and below; "lang" falls back to "en-US".
        val hdid = SpUtils.getSpValue(activity, "android_device_id", "")
        mParams["Ctext"] = ctext
        mParams["hdid"] = hdid
        // toString() turns the advertising id into text, so a null result would be sent as the
        // text "null".
        mParams["advertiserid"] = DeviceUtils.getAdvertId(activity).toString()
        val appsFlyerId: String = AppsFlyerLib.getInstance().getAppsFlyerUID(activity)!!
        mParams["appsflyer_id"] = appsFlyerId
        mParams["adjust_id"] = SpUtils.getSpValue(activity, "adjust_id", "")
        mParams["host_lang"] = SpUtils.getSpValue(activity, "lang", "en-US")


        // Only this spliced string reaches the repository; mParams itself is used just for
        // logging.
        mHashMap["order_info"] = StringUtils.spliceParam(mParams).toString()
        LogUtil.d("getGoogleOrder params:$mParams")
        LogUtil.d("getGoogleOrder params encrypt:$mHashMap")

        return mApiRepository.getGoogleOrder(mHashMap)
    }

    /**
     * EYOU服务器回调
     */
    suspend fun getGoogleCallBack(
        activity: Activity,
        eyOrderId: String,
        packageName: String,
        receiptToken: String,
        payAccountRegion: String,
        payAccount: String,
        payCurrency: String
    ): GoogleCallbackResultData {

        // Carries the same attribution fields as getGoogleOrder but no game, user or role fields.
        // The order is named by eyOrderId and the purchase by receiptToken.
        val mParams = HashMap<String, String>()
        mParams["package_name"] = packageName
        mParams["receipt_token"] = receiptToken
        mParams["pay_account_region"] = payAccountRegion
        mParams["ey_order_id"] = eyOrderId
        mParams["pay_currency"] = payCurrency
        mParams["advertiserid"] = DeviceUtils.getAdvertId(activity).toString()
        val appsFlyerId: String = AppsFlyerLib.getInstance().getAppsFlyerUID(activity)!!
        mParams["appsflyer_id"] = appsFlyerId
        mParams["adjust_id"] = SpUtils.getSpValue(activity, "adjust_id", "")
        mParams["host_lang"] = SpUtils.getSpValue(activity, "lang", "en-US")


        val mHashMap = HashMap<String, String?>()
        mHashMap["order_info"] = StringUtils.spliceParam(mParams).toString()
        LogUtil.d("getGoogleCallBack params:$mParams")

        return mApiRepository.getGoogleCallBack(mHashMap)
    }

    /**
     * EYOU服务器上传：支付回调
     */
    suspend fun getPayBackCallBack(
        activity: Activity,
        eyOrderId: String,
        packageName: String,
        receiptToken: String
    ): GoogleCallbackResultData {
        // The fields go into JSON, and the whole object is serialized and encrypted, so the server
        // receives one "payload" value instead of separate fields.
        val mParams = JSONObject()
        mParams.put("ey_order_id", eyOrderId)
        mParams.put("package_name", packageName)
        mParams.put("receipt_token", receiptToken)

        LogUtil.d("getPayBackCallBack params:$mParams")

        val mHashMap = HashMap<String, String?>()
        mHashMap["payload"] = AESEncode().encrypt(mParams.toString())

        return mApiRepository.getPayBackCallBack(mHashMap)
    }

    /**
     * EYOU服务器上传：Google预购奖励
     */
    suspend fun getGooglePreOrderReward(
        activity: Activity,
        userId: String,
        serverId: String,
        roleId: String,
        packageName: String,
        sku: String,
        receiptToken: String
    ): GoogleCallbackResultData {
        // Uses the same encrypted payload scheme as getPayBackCallBack, but also names the player
        // by game, user, server and role ids alongside the sku and purchase token.
        val mParams = JSONObject()
        mParams.put("game_id", activity.getString(R.string.zalbezo_id))
        mParams.put("user_id", userId)
        mParams.put("server_id", serverId)
        mParams.put("role_id", roleId)
        mParams.put("sku", sku)
        mParams.put("package_name", packageName)
        mParams.put("receipt_token", receiptToken)

        LogUtil.d("getGooglePreOrderReward params:$mParams")
        val mHashMap = HashMap<String, String?>()
        // The serialized JSON is trimmed before it is encrypted.
        mHashMap["payload"] = AESEncode().encrypt(mParams.toString().trim())

        return mApiRepository.getGooglePreOrderReward(mHashMap)
    }
}
