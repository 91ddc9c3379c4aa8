/*
 * Reports SDK start-up, payment, login and custom events to AppsFlyer, Facebook App Events and
 * Firebase Analytics from one Activity. init must run first because it creates the lateinit
 * Firebase instance. payPreTrack, payTrack, loginTrack and both track overloads write to that
 * instance, so calling them earlier throws UninitializedPropertyAccessException. loginTrack and
 * registrationTrack share a per-user shared-preferences flag that decides whether a login also
 * counts as a first registration. Only payAfTrack catches exceptions; elsewhere a failing call
 * stops the service calls after it.
 */
package com.zalbezo.gp.af

import android.app.Activity
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.zalbezo.gp.utils.BigDecimalUtils
import com.zalbezo.gp.utils.DeviceUtils
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SingletonHolder
import com.zalbezo.gp.utils.SpUtils
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import java.math.BigDecimal
import java.util.Currency
import java.util.HashMap

class LaunchMonitor private constructor(private val activity: Activity) {

    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    companion object Companion : SingletonHolder<LaunchMonitor, Activity>(::LaunchMonitor)

    /**
     * 初始化打点
     */
    fun init(currencyCode: String) {
        //设置是否开启调试模式
        AppsFlyerLib.getInstance().setAndroidIdData(DeviceUtils.getAndroidId(activity))
        /**
         * Debug logging is switched on unconditionally. The currency code set here applies to
         * later AppsFlyer revenue events.
         */
        AppsFlyerLib.getInstance().setDebugLog(true)
        AppsFlyerLib.getInstance().setCurrencyCode(currencyCode)
        //FireBase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        val bundle = Bundle()
        mFirebaseAnalytics.logEvent("gg_sdk_init", bundle)
    }

    /**
     * 支付前打点
     * currencyCode 代表的是货币类型
     */
    fun payPreTrack(currencyCode: String, money: String) {
        //appsflyer
        val eventValues = HashMap<String, Any>()
        // AppsFlyer receives the price as the raw string, while Facebook below gets a number.
        // currencyCode reaches only Facebook.
        eventValues["af_price"] = money
        AppsFlyerLib.getInstance().logEvent(activity, "af_initiated_checkout", eventValues)
        //facebook
        val params = Bundle()
        params.putString("fb_currency", currencyCode)
        val logger = AppEventsLogger.newLogger(activity)
        logger.logEvent(
            "fb_mobile_initiated_checkout",
            BigDecimalUtils.subZeroAndDot(money)!!.toDouble(),
            params
        )
        //firebase
        val bundle = Bundle()
        mFirebaseAnalytics.logEvent("begin_checkout", bundle)
    }

    /**
     * 支付成功之后打点
     */
    fun payAfTrack(money: String) {
        //appsflyer
        try {
            // This method sends to AppsFlyer alone, while payTrack covers Facebook and Firebase. A
            // purchase therefore needs both calls to reach all three services.
            val eventValues = HashMap<String, Any>()
            eventValues["af_revenue"] = money
            AppsFlyerLib.getInstance().logEvent(activity, "af_purchase", eventValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 支付成功之后打点
     */
    fun payTrack(currencyCode: String, money: String) {
        //facebook
        val logger = AppEventsLogger.newLogger(activity)
        // BigDecimal(money) throws NumberFormatException for text such as "9,99".
        // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
        // code: "usd" fails, while "USD" works. Either exception stops the Firebase event below.
        logger.logPurchase(BigDecimal(money), Currency.getInstance(currencyCode))
        //firebase
        val bundle = Bundle()
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, money.toDouble())
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode)
        mFirebaseAnalytics.logEvent("gg_purchase", bundle)

        LogUtil.d("payTrack打点")
    }


    /**
     * 登录成功后打点
     */
    fun loginTrack(userID: String, loginType: String) {
        LogUtil.d("sdk_login_completed")
        //----------sdk_login_completed事件上报---------
        //----------sdk_register_completed(注册),sdk_login_completed(登录)事件上报---------
        //判断在本机是否是第一次登录游戏
        val isNewlyRegistered =
            SpUtils.getSpValue(activity, "firestLoginGame_$userID", "1")
        val params = HashMap<String, Any>()

        //1、appsflyer
        AppsFlyerLib.getInstance().logEvent(activity, "sdk_login_completed", params)
        //firebase
        val bundle = Bundle()
        mFirebaseAnalytics.logEvent("gg_sdk_login_completed", bundle)
        if (isNewlyRegistered == "1") {
            LogUtil.d("打点注册和登录")
            //初次进入游戏直接记录一次注册和登录
            //置否再次进入改游戏不记录注册和登录
            SpUtils.putSpValue(activity, "firestLoginGame_$userID", "0")
            //2、appsflyer
            val eventValues = HashMap<String, Any>()
            AppsFlyerLib.getInstance().logEvent(activity, "Registration", eventValues)
            //3、facebook
            val logger = AppEventsLogger.newLogger(activity)
            logger.logEvent("fb_mobile_complete_registration")
            //1、appsflyer
            val eventValues1 = HashMap<String, Any>()
            AppsFlyerLib.getInstance().logEvent(activity, "af_login", eventValues1)
            //2、facebook
            logger.logEvent("fb_mobile_complete_login")
            //firebase
            val params1 = Bundle()
            mFirebaseAnalytics.logEvent("sign_up", params1)

            val params2 = Bundle()
            mFirebaseAnalytics.logEvent("login", params2)
        } else {
            LogUtil.d("打点登录")

            //4、appsflyer
            val eventValues1 = HashMap<String, Any>()
            AppsFlyerLib.getInstance().logEvent(activity, "af_login", eventValues1)
            //5、facebook
            val logger = AppEventsLogger.newLogger(activity)
            logger.logEvent("fb_mobile_complete_login")

            //firebase
            val bundle3 = Bundle()
            mFirebaseAnalytics.logEvent("login", bundle3)
        }
    }

    /**
     * 注册后打点调用
     * @param userId 用户id
     * @param registrationType 注册类型
     */
    fun registrationTrack(userId: String, registrationType: String) {
        //3、appsflyer
        val params = HashMap<String, Any>()
        AppsFlyerLib.getInstance().logEvent(activity, "sdk_login_completed", params)
        //------sdk_register_completed(注册),sdk_login_completed(登录)事件上报-------
        //注册的时候记录一次
        //记录sharedPreferences标志，之后登录不再记录注册
        LogUtil.d("打点注册")
        // Writing "0" here sends the next loginTrack for the same id down its login-only branch,
        // so registration is not reported twice. The key must keep loginTrack's "firestLoginGame_"
        // prefix for this to work.
        SpUtils.putSpValue(activity, "firestLoginGame_$userId", "0")
        //6、appsflyer
        val eventValues1 = HashMap<String, Any>()
        AppsFlyerLib.getInstance().logEvent(activity, "Registration", eventValues1)
        //7、facebook
        val logger = AppEventsLogger.newLogger(activity)
        // Registration is reported to AppsFlyer and Facebook only; Firebase receives nothing from
        // this method.
        logger.logEvent("fb_mobile_complete_registration")

        logger.logEvent("fb_mobile_complete_login")
    }

    /**
     * 自定义一般事件打点
     * @param event     合法合规eventName/eventValu
     */
    fun track(event: String) {
        LogUtil.d("track 打点")
        LogUtil.d("event:$event")
        //firebase
        val bundle1 = Bundle()
        // Each service gets a differently formed name, all without parameters. For event
        // "level_up", Firebase gets "gg_level_up", Facebook gets "fb_level_up" and AppsFlyer gets
        // "level_up".
        mFirebaseAnalytics.logEvent("gg_$event", bundle1)
        //facebook
        val logger1 = AppEventsLogger.newLogger(activity)
        logger1.logEvent("fb_$event")
        //appsflyer
        val eventValues1 = HashMap<String, Any>()
        AppsFlyerLib.getInstance().logEvent(activity, event, eventValues1)
    }

    /**
     * Unlike the one-argument track, this overload sends event to Firebase without the "gg_"
     * prefix. Facebook still gets "fb_" plus event, and AppsFlyer gets the bare name. All three
     * carry the same serverid, roleid, sdkuid and level values as strings.
     */
    fun track(
        serverId: String,
        roleId: String,
        sdkUid: String, level: String,
        event: String,
    ) {
        LogUtil.d("track 打点")
        LogUtil.d("serverId:$serverId,roleId:$roleId,sdkUid:$sdkUid,level:$level,event:$event")
        //firebase
        val bundle1 = Bundle()
        bundle1.putString("serverid", serverId)
        bundle1.putString("roleid", roleId)
        bundle1.putString("sdkuid", sdkUid)
        bundle1.putString("level", level)
        mFirebaseAnalytics.logEvent(event, bundle1)
        //facebook
        val logger1 = AppEventsLogger.newLogger(activity)
        val params = Bundle()
        params.putString("serverid", serverId)
        params.putString("roleid", roleId)
        params.putString("sdkuid", sdkUid)
        params.putString("level", level)
        logger1.logEvent("fb_$event", params)
        //appsflyer
        val eventValues1 = HashMap<String, Any>()
        eventValues1["serverid"] = serverId
        eventValues1["roleid"] = roleId
        eventValues1["sdkuid"] = sdkUid
        eventValues1["level"] = level
        AppsFlyerLib.getInstance().logEvent(activity, event, eventValues1)

    }
}
