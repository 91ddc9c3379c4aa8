/*
 * Wraps the library's feature set in one process-wide object that forwards each call to
 * EyouApi.INSTANCE, and keeps no state of its own apart from the singleton and the last Activity
 * passed to sdkInitialize. sdkInitialize is meant to run first: it records that Activity and, on
 * the first call only, runs the EyouApi setup. Methods that take no Activity argument pass the
 * stored one instead, so it must still be valid when they run. Most calls that open a screen or
 * start a purchase are dropped, with no callback, when ButtonUtil.isFastDoubleClick() reports a
 * rapid repeat tap.
 */
package com.zalbezo.gp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalbezo.gp.listener.OnActiveInfoListener;
import com.zalbezo.gp.listener.OnGooglePayListener;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.gp.listener.OnMoreSkuDetailsListener;
import com.zalbezo.gp.listener.OnPermissionListener;
import com.zalbezo.gp.listener.OnSkuDetailsListener;
import com.zalbezo.gp.model.PayParam;
import com.zalbezo.gp.utils.ButtonUtil;

import java.util.ArrayList;

/**
 * EyouSDK 对外SDK
 */
public class EyouSDK {


    /**
     * Volatile so that the double-checked locking below cannot let another thread see a reference
     * to an object whose constructor has not finished.
     */
    private volatile static EyouSDK instance;
    /**
     * Overwritten by every sdkInitialize call, even after the singleton exists. It is the Activity
     * used by openCustomerService, requestPermission, onResume, setOnGooglePayListener, getLang,
     * onActivityResult and onDestroy.
     */
    private static Activity mActivity;

    /**
     * Always stores the given Activity, but the constructor, and with it EyouApi.INSTANCE.init,
     * runs only on the first call. A second call with another Activity therefore only replaces
     * mActivity and does not set anything up again.
     */
    public static EyouSDK sdkInitialize(Activity activity) {
        mActivity = activity;
        if (instance == null) {
            synchronized (EyouSDK.class) {
                if (instance == null) {
                    instance = new EyouSDK(activity);
                }
            }
        }
        return instance;
    }

    /**
     * Falls back on sdkInitialize with whatever mActivity holds, which is null if sdkInitialize
     * was never called. Re-entering the same lock inside sdkInitialize is allowed because Java
     * monitors are reentrant.
     */
    public static EyouSDK getInstance() {
        if (instance == null) {
            synchronized (EyouSDK.class) {
                if (instance == null) {
                    sdkInitialize(mActivity);
                }
            }
        }
        return instance;
    }


    /**
     * Private, so the only way to build the object is through the locked path in sdkInitialize,
     * which keeps the EyouApi setup to a single run.
     */
    private EyouSDK(Activity activity) {
        EyouApi.INSTANCE.init(activity);
    }


    /**
     * Intentionally forwards nothing, unlike onResume and onDestroy.
     */
    public void onPause() {
    }

    public void login(Activity activity, OnLoginListener onLoginListener) {
        EyouApi.INSTANCE.login(activity, onLoginListener);
    }

    public void defaultLogin(Activity activity, OnLoginListener onLoginListener) {
        EyouApi.INSTANCE.defaultLogin(activity, onLoginListener);
    }

    public void setAutoLoginStauts(Activity activity, boolean status) {
        EyouApi.INSTANCE.setAutoLoginStauts(activity, status);
    }

    public void initEyouServiceInfo(Activity activity, String serverId, String roleId, String sdkUid, OnActiveInfoListener activeInfoListener) {
        EyouApi.INSTANCE.initEyouServiceInfo(activity, serverId, roleId, sdkUid, activeInfoListener);
    }

    public void goGooglePlay(Activity activity, String packageName) {
        // A second tap arriving within ButtonUtil's interval returns here silently, so the caller
        // gets no signal that the action was skipped.
        if (ButtonUtil.isFastDoubleClick()) {
            return;
        }
        EyouApi.INSTANCE.goGooglePlay(activity, packageName);
    }

    /**
     * Uses the stored mActivity rather than an argument, so it acts on whichever Activity was last
     * given to sdkInitialize.
     */
    public void openCustomerService(String serverId, String roleId, String sdkUid) {
        if (ButtonUtil.isFastDoubleClick()) {
            return;
        }
        EyouApi.INSTANCE.openCustomerService(mActivity, serverId, roleId, sdkUid);
    }

    /**
     * Guarded against repeat taps, whereas eyouPrePay further down forwards every call.
     */
    public void eyouPay(Activity activity, PayParam payParam) {
        if (ButtonUtil.isFastDoubleClick()) {
            return;
        }
        EyouApi.INSTANCE.eyouPay(activity, payParam);
    }

    public void freePurchase(Activity activity, PayParam payParam) {
        if (ButtonUtil.isFastDoubleClick()) {
            return;
        }
        EyouApi.INSTANCE.freePurchase(activity, payParam);
    }

    public void shareImage(Context context, String picFile) {
        if (ButtonUtil.isFastDoubleClick()) {
            return;
        }
        EyouApi.INSTANCE.shareImage(context, picFile);
    }

    public void track(Activity activity, String serverId, String roleId, String sdkUid, String level, String event) {
        EyouApi.INSTANCE.track(activity, serverId, roleId, sdkUid, level, event);
    }

    public String ContinentId(Context context) {
        return EyouApi.INSTANCE.ContinentId(context);

    }

    public String isCurrency(Context context) {
        return EyouApi.INSTANCE.isCurrency(context);

    }

    public Boolean isTWDCurrency(Context context) {
        return EyouApi.INSTANCE.isTWDCurrency(context);
    }

    public void startForGift(Activity activity, String serverId, String roleId, String sdkUid, String cText) {
        if (ButtonUtil.isFastDoubleClick()) {
            return;
        }
        EyouApi.INSTANCE.startForGift(activity, serverId, roleId, sdkUid, cText);
    }

    /**
     * Requests permissions on the stored mActivity, and the answer comes back through the
     * listener.
     */
    public void requestPermission(String[] permissions, OnPermissionListener listener) {
        EyouApi.INSTANCE.requestPermission(mActivity, permissions, listener);
    }

    public void morePay(Activity activity, String serverId, String roleId, String sdkUid, String cText) {
        if (ButtonUtil.isFastDoubleClick()) {
            return;
        }
        EyouApi.INSTANCE.morePay(activity, serverId, roleId, sdkUid, cText);
    }

    public void cashback(Activity activity, String serverId, String serverName, String roleId, String roleName, String sdkUid, String level) {
        if (ButtonUtil.isFastDoubleClick()) {
            return;
        }
        EyouApi.INSTANCE.cashback(activity, serverId, serverName, roleId, roleName, sdkUid, level);
    }

    /**
     * The host Activity is expected to call this from its own onResume; it forwards the stored
     * mActivity, not the Activity that is actually resuming.
     */
    public void onResume() {
        EyouApi.INSTANCE.onResume(mActivity);
    }

    public void setOnGooglePayListener(OnGooglePayListener onGooglePayListener) {
        EyouApi.INSTANCE.setOnGooglePayListener(mActivity, onGooglePayListener);
    }

    public void openBbs(Activity activity, String serverId, String roleId, String sdkUid) {
        if (ButtonUtil.isFastDoubleClick()) {
            return;
        }
        EyouApi.INSTANCE.openBbs(activity, serverId, roleId, sdkUid);
    }

    public void openBbsV2(Activity activity, String serverId, String roleId, String sdkUid) {
        if (ButtonUtil.isFastDoubleClick()) {
            return;
        }
        EyouApi.INSTANCE.openBbsV2(activity, serverId, roleId, sdkUid);
    }

    public void showOfflineActivity(Activity activity, String serverId, String roleId, String sdkUid) {
        if (ButtonUtil.isFastDoubleClick()) {
            return;
        }
        EyouApi.INSTANCE.showOfflineActivity(activity, serverId, roleId, sdkUid);
    }


    public void deleteAccount(Activity activity, String sdkUid) {
        if (ButtonUtil.isFastDoubleClick()) {
            return;
        }
        EyouApi.INSTANCE.deleteAccount(activity, sdkUid);
    }

    /**
     * Not guarded, so every call starts a lookup, and the result arrives later through the
     * listener.
     */
    public void querySkuDetailsAsync(Activity activity,String sku,OnSkuDetailsListener onSkuDetailsListener){
        EyouApi.INSTANCE.querySkuDetailsAsync(activity,sku,onSkuDetailsListener);
    }

    public void switchLang(Activity activity) {
        EyouApi.INSTANCE.switchLang(activity);
    }

    public String getLang() {
        return EyouApi.INSTANCE.getLang(mActivity);
    }

    public void queryMoreSkuDetailsAsync(Activity activity, ArrayList<String> skuList, String currencyCode, OnMoreSkuDetailsListener listener) {
        EyouApi.INSTANCE.queryMoreSkuDetailsAsync(activity, skuList, currencyCode, listener);
    }

    /**
     * Overload without currencyCode: the details come back whatever their currency.
     */
    public void queryMoreSkuDetailsAsync(Activity activity, ArrayList<String> skuList, OnMoreSkuDetailsListener listener) {
        EyouApi.INSTANCE.queryMoreSkuDetailsAsync(activity, skuList, listener);
    }

    public void eyouPrePay(Activity activity, PayParam payParam){
        EyouApi.INSTANCE.eyouPrePay(activity, payParam);
    }

    /**
     * The host must forward its own activity results here so that EyouApi can handle the screens
     * it started; they are passed on with the stored mActivity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        EyouApi.INSTANCE.onActivityResult(mActivity,requestCode, resultCode, intent);
    }

    public String getGoogleAdvertId(Activity activity) {
        return EyouApi.INSTANCE.getGoogleAdvertId(activity);
    }

    public String getSettingId(Activity activity) {
        return EyouApi.INSTANCE.getSettingId(activity);
    }

    /**
     * Passes the stored mActivity; the singleton and that reference both stay in place afterwards.
     */
    public void onDestroy() {
        EyouApi.INSTANCE.onDestroy(mActivity);
    }

    public void adjustTrack(Activity activity, String key) {
        EyouApi.INSTANCE.adjustTrack(activity, key);
    }
}
