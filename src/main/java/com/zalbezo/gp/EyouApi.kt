/*
 * Exposes the SDK's entry points to a host game as one facade: startup, login, payments, store
 * price queries, event tracking, feature dialogs, language switching and forwarding of activity
 * lifecycle calls. Nearly every method logs a fixed tag, then hands its arguments to a manager
 * obtained through getInstance(activity) or to a dialog constructed with the activity. State
 * passes between calls through SpUtils preference keys: init resets flags such as isChangeAccount,
 * setAutoLoginStauts writes the auto-login flags, and the getters read lang, localCurrency and
 * continentId. init sets up the EyouGmPayV7 instance that the pay and price-query methods reuse,
 * and onDestroy calls cancelScope and then that instance's onDestroy.
 */
package com.zalbezo.gp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.adjust.AdjustMonitor
import com.zalbezo.gp.af.LaunchMonitor
import com.zalbezo.gp.bbs.ui.EyouBBSDialog
import com.zalbezo.gp.cash.ui.CashDialog
import com.zalbezo.gp.deleteaccount.ui.DeleteAccountTipsDialog
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.facebook.FacebookManager
import com.zalbezo.gp.fbactivity.ui.FBGiftDialog
import com.zalbezo.gp.floats.FloatManager
import com.zalbezo.gp.freepurchase.EyouFreePurchase
import com.zalbezo.gp.google.GoogleServiceManager
import com.zalbezo.gp.googlepay.EyouGmPayV7
import com.zalbezo.gp.googlepay.ui.MorePayActivity
import com.zalbezo.gp.im.EyouIM
import com.zalbezo.gp.lang.LanContextWrapper
import com.zalbezo.gp.lang.service.killSelfService
import com.zalbezo.gp.listener.OnActiveInfoListener
import com.zalbezo.gp.listener.OnGooglePayListener
import com.zalbezo.gp.listener.OnLoginListener
import com.zalbezo.gp.listener.OnMoreSkuDetailsListener
import com.zalbezo.gp.listener.OnPayDialogListener
import com.zalbezo.gp.listener.OnPermissionListener
import com.zalbezo.gp.listener.OnSkuDetailsListener
import com.zalbezo.gp.login.login.ui.DefaultLoginDialog
import com.zalbezo.gp.login.login.ui.LoginDialog
import com.zalbezo.gp.model.PayParam
import com.zalbezo.gp.network.cancelScope
import com.zalbezo.gp.offlineactivity.ui.EyouOfflineActivityDialog
import com.zalbezo.gp.permission.PermissionManager
import com.zalbezo.gp.service.EyouService
import com.zalbezo.gp.splash.ui.SplashView
import com.zalbezo.gp.upgrade.EyouUpGrade
import com.zalbezo.gp.utils.DeviceUtils
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.MarketTools
import com.zalbezo.gp.utils.ShareUtils
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.SystemUtils
import com.zalbezo.gp.widget.CommonDialog

/**
 * Declared as a Kotlin object holding no fields, so every method takes the Activity or Context it
 * needs on each call instead of keeping one.
 */
object EyouApi {

    /**
     * Sets up the third-party managers in a fixed order (Facebook, Google with the zalbezo_id
     * resource, LaunchMonitor with the currency_code resource, payment, upgrade check, Adjust id),
     * and resets four preference flags on every launch.
     */
    fun init(activity: Activity) {
        LogUtil.d("EYOU_6.4.5.0_SDK Init")
        FacebookManager.initFacebook(activity)
        FacebookManager.hashKey(activity)
        GoogleServiceManager.init(activity, activity.getString(R.string.zalbezo_id))
        LaunchMonitor.getInstance(activity).init(activity.getString(R.string.currency_code))
        EyouGmPayV7.getInstance(activity).init()
        EyouUpGrade.getInstance(activity).getUpGrade()
        // Writing these defaults on every init means a "1" left in isChangeAccount by an earlier
        // setAutoLoginStauts does not carry into the next launch.
        SpUtils.putSpValue(activity, "isChangeAccount", "0")
        SpUtils.putSpValue(activity, "istour", "0")
        SpUtils.putSpValue(activity, "eyou_is_bound", "1")
        SpUtils.putSpValue(activity, "isFloatRemove", "0")
        AdjustMonitor.getInstance(activity).getAdjustId(activity)

        // The floating view is rebuilt only for a live activity whose stored isShowFloat is
        // exactly "1". A missing key reads as "0", so no view is shown.
        if (!activity.isFinishing) {
            val isShowFloat =
                SpUtils.getSpValue(activity, "isShowFloat", "0")
            if (isShowFloat == "1") {
                val floatManager = FloatManager.getInstance(activity)
                // Removing before creating means a second init call replaces the floating view
                // rather than adding another one.
                floatManager.removeView()
                floatManager.createView()
            }
        }
    }

    /**
     * Constructs the dialog and keeps no reference to it. The result reaches the game only through
     * onLoginListener.
     */
    fun login(activity: Activity, onLoginListener: OnLoginListener) {
        LogUtil.d("EYOU_6.4.5.0_SDK Login")
        LoginDialog(activity, onLoginListener)
    }

    /**
     * Same shape as login but uses DefaultLoginDialog. The auto_default_login flag written by
     * setAutoLoginStauts is keyed for this dialog.
     */
    fun defaultLogin(activity: Activity, onLoginListener: OnLoginListener) {
        LogUtil.d("EYOU_6.4.5.0_SDK Default Login")
        DefaultLoginDialog(activity, onLoginListener)
    }

    /**
     * Returns nothing. The active info for this server, role and uid is delivered through
     * onActiveListener by EyouService.
     */
    fun initEyouServiceInfo(
        activity: Activity, serverId: String, roleId: String, sdkUid: String,
        onActiveListener: OnActiveInfoListener
    ) {
        LogUtil.d("EYOU_6.4.5.0_SDK InitServiceInfo")
        LogUtil.d("serverId:$serverId")
        LogUtil.d("roleId:$roleId")
        LogUtil.d("sdkUid:$sdkUid")
        EyouService.getInstance(activity)
            .getActiveInfo(serverId, roleId, sdkUid, onActiveListener)
    }

    /**
     * The four extra keys must match what MorePayActivity reads. eyouPay's "eweb" branch sends the
     * same keys.
     */
    fun morePay(activity: Activity, serverId: String, roleId: String, sdkUid: String, cText: String) {
        LogUtil.d("EYOU_6.4.5.0_SDK More Pay")
        LogUtil.d("serverId:$serverId,roleId:$roleId,sdkUid:$sdkUid,cText$cText")
        val intent = Intent(activity, MorePayActivity::class.java)
        intent.putExtra("roleId", roleId)
        intent.putExtra("serverId", serverId)
        intent.putExtra("sdkUid", sdkUid)
        intent.putExtra("cText", cText)
        activity.startActivity(intent)
    }

    /**
     * Hands the three ids to EyouIM, which fetches a customer-service token for them.
     */
    fun openCustomerService(activity: Activity, serverId: String, roleId: String, sdkUid: String) {
        LogUtil.d("EYOU_6.4.5.0_SDK Open CUSTOMER")
        LogUtil.d("serverId:$serverId,roleId:$roleId,sdkUid:$sdkUid")
        EyouIM.getInstance(activity).getCustomerToken(serverId, roleId, sdkUid)
    }

    /**
     * Ends the current session by signing out of Google and Facebook and removing the floating
     * view, then marks isChangeAccount "1" until the next init resets it.
     */
    fun setAutoLoginStauts(activity: Activity, isOpen: Boolean) {
        LogUtil.d("EYOU_6.4.5.0_SDK Change Account")
        GoogleServiceManager.signOut()
        FacebookManager.facebookLogout()
        FloatManager.getInstance(activity).removeView()
        SpUtils.putSpValue(activity, "isChangeAccount", "1")
        // auto_default_login (DefaultLoginDialog) and auto_login (LoginDialog) end up "1" when
        // isOpen is true and "0" otherwise.
        if (!isOpen) {
            SpUtils.putSpValue(activity, "auto_default_login", "0")
            SpUtils.putSpValue(activity, "auto_login", "0")
        } else if (isOpen) {
            SpUtils.putSpValue(activity, "auto_default_login", "1")
            SpUtils.putSpValue(activity, "auto_login", "1")
        }
    }

    fun shareImage(context: Context, picFile: String) {
        LogUtil.d("EYOU_6.4.5.0_SDK Share Image")
        LogUtil.d("picFile:$picFile")
        ShareUtils.shareImage(context, picFile)
    }

    /**
     * Passes the Play Store package as the market target, so the app page for packageName opens in
     * that store.
     */
    fun goGooglePlay(activity: Activity, packageName: String) {
        LogUtil.d("EYOU_6.4.5.0_SDK Eva")
        LogUtil.d("packageName:$packageName")
        MarketTools.startMarket(activity, packageName, "com.android.vending")
    }

    /**
     * Wraps the caller's listener so that a granted request first sends the sdk_preview event to
     * Adjust and then calls onSuccess. A refusal is forwarded unchanged.
     */
    fun requestPermission(
        activity: Activity,
        permissions: Array<String>,
        onPermissionListener: OnPermissionListener
    ) {
        LogUtil.d("EYOU_6.4.5.0_SDK Show Permission")
        PermissionManager.requestPermission(activity, permissions, object : OnPermissionListener {
            override fun onSuccess() {
                AdjustMonitor.getInstance(activity)
                    .track("sdk_preview", activity.getString(R.string.sdk_preview))
                onPermissionListener.onSuccess()
            }

            override fun onFail() {
                onPermissionListener.onFail()
            }
        })
    }

    /**
     * This overload sends no currency code. The overload below adds one for the same list query.
     */
    fun queryMoreSkuDetailsAsync(
        activity: Activity, skuList: ArrayList<String>,
        onMoreSkuDetailsListener: OnMoreSkuDetailsListener
    ) {
        LogUtil.d("EYOU_6.4.5.0_SDK Google Query More Price")
        EyouGmPayV7.getInstance(activity)
            .queryMoreSkuDetailsAsync(skuList, onMoreSkuDetailsListener)
    }

    /**
     * Single-SKU variant. The result comes back through onSkuDetailsListener, not as a return
     * value.
     */
    fun querySkuDetailsAsync(
        activity: Activity, sku: String,
        onSkuDetailsListener: OnSkuDetailsListener
    ) {
        LogUtil.d("EYOU_6.4.5.0_SDK Google Query Single Price")
        EyouGmPayV7.getInstance(activity).querySkuDetailsAsync(sku, onSkuDetailsListener)
    }

    fun queryMoreSkuDetailsAsync(
        activity: Activity, skuList: ArrayList<String>, currencyCode: String,
        onMoreSkuDetailsListener: OnMoreSkuDetailsListener
    ) {
        LogUtil.d("EYOU_6.4.5.0_SDK Google Query More Price")
        EyouGmPayV7.getInstance(activity)
            .queryMoreSkuDetailsAsync(skuList, currencyCode, onMoreSkuDetailsListener)
    }

    /**
     * Falls back to "es-MX" when no language is stored. switchLang overwrites the key with "def".
     */
    fun getLang(activity: Activity): String {
        LogUtil.d("EYOU_6.4.5.0_SDK Get Lang")
        return SpUtils.getSpValue(activity, "lang", "es-MX")
    }

    /**
     * Validates the params, records the checkout start with both trackers, then routes the
     * purchase. If checkParam fails, it shows a toast and returns before any tracking.
     */
    fun eyouPay(activity: Activity, payParam: PayParam) {
        LogUtil.d("EYOU_6.4.5.0_SDK Google Pay")
        LogUtil.d("PayParam serverId:" + payParam.serverId)
        LogUtil.d("PayParam roleId:" + payParam.roleid)
        LogUtil.d("PayParam sdkUid:" + payParam.sdkuid)
        LogUtil.d("PayParam product:" + payParam.product)
        LogUtil.d("PayParam amount:" + payParam.amount)
        LogUtil.d("PayParam googleSku:" + payParam.googleSku)
        LogUtil.d("PayParam cpNotifyUrl:" + payParam.cpNotifyUrl)
        LogUtil.d("PayParam cText:" + payParam.ctext)
        if (!payParam.checkParam()) {
            activity.toastShort("payParam is null")
            return
        }
        // Tracking runs before the route is chosen, so a started checkout is counted for both the
        // web route and Google billing.
        LaunchMonitor.getInstance(activity).payPreTrack(activity.getString(R.string.currency_code), payParam.amount)
        AdjustMonitor.getInstance(activity)
            .track("af_initiated_checkout", activity.getString(R.string.adjust_af_initiated_checkout))
        // Only the exact value "eweb" selects the web route. Any other value, for example
        // "google", goes to Google billing.
        val payType = SystemUtils.getDataInfo(activity, "eyoupay")
        if (payType == "eweb") {
            LogUtil.d("payType:morePay")
            // The web route forwards only role, server, uid and cText. Product, amount, googleSku
            // and cpNotifyUrl are not passed to MorePayActivity.
            val intent = Intent(activity, MorePayActivity::class.java)
            intent.putExtra("roleId", payParam.roleid)
            intent.putExtra("serverId", payParam.serverId)
            intent.putExtra("sdkUid", payParam.sdkuid)
            intent.putExtra("cText", payParam.ctext)
            activity.startActivity(intent)
        } else {
            LogUtil.d("payType:GooglePay")
            // Resets the isGoogleBilling flag to "0" before each Google billing attempt.
            SpUtils.putSpValue(activity, "isGoogleBilling", "0")
            LogUtil.d("IS_GOOGLE_BILLING:" + "0")

            // The billing call is posted to the UI thread so it works when eyouPay is invoked from
            // a game thread. runOnUiThread runs it at once if already on that thread.
            activity.runOnUiThread {
                EyouGmPayV7.getInstance(activity)
                    .googlePay(payParam, object : OnPayDialogListener {
                        // The close callback is left empty, so closing the pay dialog produces no
                        // event here. Results go to the listener registered with
                        // setOnGooglePayListener.
                        override fun onclose() {

                        }
                    })
            }
        }
    }

    /**
     * Same validation as eyouPay, but with no tracking and no route choice. It always goes to
     * googlePrePay.
     */
    fun eyouPrePay(activity: Activity, payParam: PayParam) {
        LogUtil.d("EYOU_6.4.5.0_SDK Google Pre Order")
        LogUtil.d("PayParam serverId:" + payParam.serverId)
        LogUtil.d("PayParam roleId:" + payParam.roleid)
        LogUtil.d("PayParam sdkUid:" + payParam.sdkuid)
        LogUtil.d("PayParam product:" + payParam.product)
        LogUtil.d("PayParam amount:" + payParam.amount)
        LogUtil.d("PayParam googleSku:" + payParam.googleSku)
        LogUtil.d("PayParam cpNotifyUrl:" + payParam.cpNotifyUrl)
        LogUtil.d("PayParam cText:" + payParam.ctext)
        if (!payParam.checkParam()) {
            activity.toastShort("payParam is null")
            return
        }
        EyouGmPayV7.getInstance(activity).googlePrePay(payParam)
    }

    /**
     * Same validation again, then hands the params to EyouFreePurchase instead of the billing
     * instance.
     */
    fun freePurchase(activity: Activity, payParam: PayParam) {
        LogUtil.d("EYOU_6.4.5.0_SDK Free Purchase")
        LogUtil.d("PayParam serverId:" + payParam.serverId)
        LogUtil.d("PayParam roleId:" + payParam.roleid)
        LogUtil.d("PayParam sdkUid:" + payParam.sdkuid)
        LogUtil.d("PayParam product:" + payParam.product)
        LogUtil.d("PayParam amount:" + payParam.amount)
        LogUtil.d("PayParam googleSku:" + payParam.googleSku)
        LogUtil.d("PayParam cpNotifyUrl:" + payParam.cpNotifyUrl)
        LogUtil.d("PayParam cText:" + payParam.ctext)
        if (!payParam.checkParam()) {
            activity.toastShort("payParam is null")
            return
        }
        EyouFreePurchase.getInstance(activity).getFreePurchaseInfo(payParam)
    }

    /**
     * Registers the listener on the same EyouGmPayV7 instance that eyouPay and eyouPrePay use.
     */
    fun setOnGooglePayListener(activity: Activity, onGooglePayListener: OnGooglePayListener) {
        EyouGmPayV7.getInstance(activity).setOnGooglePayListener(onGooglePayListener)
    }

    /**
     * LaunchMonitor receives the full role context, while Adjust receives only the event name
     * through trackV2.
     */
    fun track(
        activity: Activity, serverId: String, roleId: String, sdkUid: String, level: String,
        event: String
    ) {
        LogUtil.d("EYOU_6.4.5.0_SDK Track")
        LaunchMonitor.getInstance(activity).track(serverId, roleId, sdkUid, level, event)
        AdjustMonitor.getInstance(activity).trackV2(event)
    }

    // No-op.
    fun adjustTrack(activity: Activity, event: String) {

    }

    /**
     * Constructs the gift dialog with the role ids and cText and keeps no reference to it.
     */
    fun startForGift(activity: Activity, serverId: String, roleId: String, sdkUid: String, cText: String) {
        LogUtil.d("EYOU_6.4.5.0_SDK FBActivity")
        LogUtil.d("serverId:$serverId,roleId:$roleId,sdkUid:$sdkUid,cText$cText")
        FBGiftDialog(activity, serverId, roleId, sdkUid, cText)
    }

    /**
     * All seven values go to CashDialog. serverName, roleName and level appear only in this
     * method's log and call.
     */
    fun cashback(
        activity: Activity, serverId: String, serverName: String, roleId: String,
        roleName: String, sdkUid: String, level: String
    ) {
        LogUtil.d("EYOU_6.4.5.0_SDK CashBack")
        LogUtil.d(
            "serverId:" + serverId + ",roleId:" + roleId + ",sdkUid:" + sdkUid +
                    ",serverName" + serverName + ",roleName" + roleName + ",level" + level
        )
        CashDialog(activity, serverId, serverName, roleId, roleName, sdkUid, level)
    }

    /**
     * cancelScope comes from the network package and is called before the billing instance's
     * onDestroy.
     */
    fun onDestroy(activity: Activity) {
        LogUtil.d("EYOU_6.4.5.0_SDK onDestroy")
        cancelScope()
        EyouGmPayV7.getInstance(activity).onDestroy()
    }

    /**
     * Returns the raw stored value, or "0" when absent, instead of a Boolean despite the name.
     */
    fun isCurrency(context: Context): String {
        val currency =
            SpUtils.getSpValue(context, "localCurrency", "0")
        LogUtil.d("currency:$currency")
        return currency
    }

    /**
     * True only for the exact string "1". A stored "0", "2" or a missing key gives false.
     */
    fun isTWDCurrency(context: Context): Boolean {
        val currency =
            SpUtils.getSpValue(context, "localCurrency", "0")
        LogUtil.d("currency:$currency")
        return "1" == currency
    }

    /**
     * Returns the stored continent id, defaulting to "1".
     */
    fun ContinentId(context: Context): String {
        val continentId = SpUtils.getSpValue(context, "continentId", "1")
        LogUtil.d("ContinentId:$continentId")
        return continentId
    }

    /**
     * Shows the community dialog only when the stored isShowBBS flag is "1"; otherwise it shows
     * the no_bbs_text toast. The ids are logged but not passed to the dialog.
     */
    fun openBbs(activity: Activity, serverId: String, roleId: String, sdkUid: String) {
        LogUtil.d("EYOU_6.4.5.0_SDK Show Bbs")
        LogUtil.d("serverId:$serverId,roleId:$roleId,sdkUid:$sdkUid")
        val isShow = SpUtils.getSpValue(activity, "isShowBBS", "0")
        LogUtil.d("isShowBBS:$isShow")
        if (isShow == "1") {
            activity.runOnUiThread(
                Runnable { EyouBBSDialog(activity) })
        } else {
            activity.toastShort(R.string.no_bbs_text)
        }
    }

    /**
     * Unlike openBbs, this skips the isShowBBS check and always opens the dialog on the UI thread.
     */
    fun openBbsV2(activity: Activity, serverId: String, roleId: String, sdkUid: String) {
        LogUtil.d("EYOU_6.4.5.0_SDK Show Bbs")
        LogUtil.d("serverId:$serverId,roleId:$roleId,sdkUid:$sdkUid")
        activity.runOnUiThread { EyouBBSDialog(activity) }
    }

    fun showOfflineActivity(
        activity: Activity,
        serverId: String,
        roleId: String,
        sdkUid: String
    ) {
        LogUtil.d("EYOU_6.4.5.0_SDK Offline Activity")
        LogUtil.d("serverId:$serverId,roleId:$roleId,sdkUid:$sdkUid")
        // Built on the UI thread and, unlike the BBS dialog, given the role ids.
        activity.runOnUiThread { EyouOfflineActivityDialog(activity, serverId, roleId, sdkUid) }
    }

    /**
     * Only the uid is needed. The tips dialog receives it directly.
     */
    fun deleteAccount(activity: Activity, sdkUid: String) {
        LogUtil.d("EYOU_6.4.5.0_SDK Delete Account")
        LogUtil.d("sdkUid:$sdkUid")
        DeleteAccountTipsDialog(activity, sdkUid)
    }

    /**
     * 广告id
     */
    fun getGoogleAdvertId(activity: Activity): String {
        LogUtil.d("EYOU_6.4.5.0_SDK Google Advert Id")
        // Any exception from the lookup becomes an empty string, so callers get a String and no
        // thrown error.
        try {
            return DeviceUtils.getGoogleAdvertId(activity).toString()
        } catch (e: java.lang.Exception) {
            return ""
        }
    }

    /**
     * 唯一设备信息id
     */
    fun getSettingId(activity: Activity): String {
        LogUtil.d("EYOU_6.4.5.0_SDK Setting Id")
        // Same pattern as getGoogleAdvertId: a failed lookup returns "".
        try {
            return DeviceUtils.getSettingId(activity).toString()
        } catch (e: java.lang.Exception) {
            return ""
        }
    }

    /**
     * Dismisses the splash view each time the host activity resumes.
     */
    fun onResume(activity: Activity) {
        LogUtil.d("EYOU_6.4.5.0_SDK onResume")
        SplashView.dismiss(activity)
    }

    /**
     * Both managers receive every result and each checks requestCode itself, so the host must
     * forward all results here for Facebook and Google sign-in to complete.
     */
    fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        LogUtil.d("EYOU_6.4.5.0_SDK onActivityResult")
        FacebookManager.onActivityResult(requestCode, resultCode, data)
        GoogleServiceManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both branches store "def" under lang and start killSelfService. They differ only in the
     * message shown, lang_switch_es or lang_switch_en.
     */
    fun switchLang(activity: Activity) {
        LogUtil.d("EYOU_6.4.5.0_SDK Switch Lang")
        val country = LanContextWrapper.getCountry(activity)
        LogUtil.d("country:$country")
        // This is a substring test, so "es-MX" and "es" both take the first branch.
        if (country.contains("es")) {
            CommonDialog.Builder(activity)
                .setMessage(activity.getString(R.string.lang_switch_es))
                .setMessageColor(Color.BLACK)
                .setPositiveButton(R.string.confirm_text) { dialog, _ ->
                    SpUtils.putSpValue(
                        activity,
                        "lang",
                        "def"
                    )
                    dialog.dismiss()
                    val killIntent =
                        Intent(activity, killSelfService::class.java)
                    killIntent.putExtra("PackageName", activity.packageName)
                    killIntent.putExtra("Delayed", "1000")
                    activity.startService(killIntent)
                }.create().show()
        } else {
            CommonDialog.Builder(activity)
                .setMessage(activity.getString(R.string.lang_switch_en))
                .setMessageColor(Color.BLACK)
                .setPositiveButton(R.string.confirm_text) { dialog, _ ->
                    SpUtils.putSpValue(
                        activity,
                        "lang",
                        "def"
                    )
                    dialog.dismiss()
                    val killIntent =
                        Intent(activity, killSelfService::class.java)
                    killIntent.putExtra("PackageName", activity.packageName)
                    killIntent.putExtra("Delayed", "1000")
                    activity.startService(killIntent)
                }.create().show()
        }
    }
}
