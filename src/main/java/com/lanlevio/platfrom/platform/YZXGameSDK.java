/*
 * Gives the game a single entry point to the SDK. Most actions first record the calling Activity
 * on YZXSDK, then hand the work to YZXUsers, YZXPay or YZXAnalytics inside a runnable given to
 * YZXSDK.runOnMainThread, and return nothing. Outcomes reach the game later through the
 * PlatformBindNT that init registers around its YZXInitCallback, so init has to run before any
 * action whose result matters. hasBindAccount and getGameConfigJson answer synchronously, and the
 * ad methods call YZXAd directly on the caller's thread. The lifecycle methods at the end forward
 * to the same-named YZXSDK methods, with onCreate(Activity, Bundle) running preInit first.
 */
package com.lanlevio.platfrom.platform;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.lanlevio.permission.PermissionManager;
import com.lanlevio.permission.VerifyPermissionsCallback;
import com.lanlevio.platfrom.core.YZXEventStatus;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.ad.YZXAd;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalytics;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPay;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.utils.ParameterMap;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NUTS SDK适配层
 */

public class YZXGameSDK {

    private static YZXGameSDK instance;
    /**
     * Keeps only the latest requestPermissions request. It stays null until that method is first
     * called, and onRequestPermissionsResult skips it while null.
     */
    private PermissionManager permissionManager;
    /**
     * Both fields are read when this class is first loaded; showAuthentication reads the token
     * again, so it must be non-null (logged in) at that point.
     */
    public static boolean isLogin = YZXSDK.getInstance().isLogin();
    /**
     * showAuthentication overwrites this before each check; no other method here writes it, and
     * isLogin is never reassigned in this class.
     */
    private static NTToken userToken = YZXSDK.getInstance().getNTToken();

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static YZXGameSDK getInstance() {
        if (instance == null) {
            synchronized (YZXGameSDK.class) {
                if (instance == null) {
                    instance = new YZXGameSDK();
                }
            }
        }
        return instance;
    }

    /**
     * A null callback throws before any SDK state changes.
     */
    public void init(final android.app.Activity activity, YZXInitCallback callback) {
        YZXSDKLogger.d("开始初始化");
        if (callback == null) {
            throw new NullPointerException("YZXInitCallback cant be null");
        }
        try {
            // The listener is registered on the caller's thread first, so it is in place before
            // initialization, posted to the main thread, can report back.
            YZXSDK.getInstance().setSDKListener(new PlatformBindNT(callback));
            YZXSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    YZXSDK.getInstance().initialization(activity);
                }
            });
        } catch (Exception e) {
            // A failure while registering or posting goes straight to the game's callback on the
            // caller's thread, not through PlatformBindNT.
            callback.onInitResult(
                    YZXEventStatus.CODE_INIT_FAI, e.getMessage());
            YZXSDKLogger.d("init failed.", e.getMessage());
        }
    }

    /**
     * Each call replaces the stored manager, so when requests overlap only the latest one receives
     * onRequestPermissionsResult. The activity is not recorded on YZXSDK here.
     */
    public void requestPermissions(Activity activity, List<String> permissions, VerifyPermissionsCallback callback) {
        permissionManager = new PermissionManager(permissions);
        permissionManager.verifyPermissions(activity, callback);
    }

    /**
     * The language string goes unchanged to YZXUsers on the main thread; no activity is recorded.
     */
    public void changeLanguage(final String language) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().changeLanguage(language);
            }
        });
    }

    /**
     * Nothing is returned here; a token reaches the game later only through
     * PlatformBindNT.onAuthResult, as onLoginResult.
     */
    public void login(Activity activity) {
        YZXSDKLogger.d("开始登录");
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().login();
            }
        });
    }

    public void shareVideo(final Activity activity, final Uri videoFileUri) {
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().shareVideo(videoFileUri);
            }
        });

    }

    /**
     * The extra argument is ignored; this only delegates to the one-argument overload.
     */
    public void openFacebookHome(Activity activity, Object object) {
        android.util.Log.d("yzx_facebook", "打开 facebook 主页");
        this.openFacebookHome(activity);
    }

    /**
     * The ad methods call YZXAd directly on the caller's thread, without recording an activity or
     * posting to the main thread.
     */
    public void loadAd(String type) {
        YZXAd.getInstance().loadAd(type);
    }

    public void loadInterstitialAd(String type) {
        YZXAd.getInstance().loadInterstitialAd(type);
    }

    public void preloadAd(String type) {
        YZXAd.getInstance().preloadAd(type);
    }

    public void preloadInterstitialAd(String type) {
        YZXAd.getInstance().preloadInterstitialAd(type);
    }

    @Deprecated
    public void openFacebookHome(Activity activity) {
        android.util.Log.d("yzx_facebook", "打开 facebook 主页");
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().openFacebookHome();
            }
        });
    }

    /**
     * Despite its name, this behaves like openWebView: the url is opened through
     * YZXUsers.openWebView.
     */
    public void openFacebookHome(final Activity activity, final String url) {
        android.util.Log.d("yzx_facebook", "打开 facebook 粉丝主页：" + url);
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().openWebView(url);
            }
        });
    }

    /**
     * Runs on the caller's thread. The URI asks the market app for the details page whose id is
     * this game's package name. If no installed app handles it, startActivity throws
     * ActivityNotFoundException and the player sees a long toast instead.
     */
    public void launchMarket(final Activity activity) {
        YZXSDK.getInstance().setActivity(activity);
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, " unable to find market app", Toast.LENGTH_LONG)
                    .show();
        }
    }

    public void openBindAccount(final Activity activity) {
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().openBindAccount();
            }
        });
    }

    /**
     * Unlike the other account calls, this asks YZXUsers synchronously on the caller's thread and
     * returns its answer directly.
     */
    public boolean hasBindAccount(final Activity activity) {
        YZXSDK.getInstance().setActivity(activity);
        return YZXUsers.getInstance().hasBindAccount();
    }

    /**
     * The bitmap reference is captured by the runnable and used only when that runs on the main
     * thread.
     */
    public void sharePhoto(final Activity activity, final Bitmap bitmap) {
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().sharePhoto(bitmap);
            }
        });
    }

    public void sharePhoto(final Activity activity, final Bitmap bitmap, final String placeId) {
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().sharePhoto(bitmap, placeId);
            }
        });
    }

    public void shareLink(final Activity activity, final String url, final String quote, final String hashtag) {
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().shareLink(url, quote, hashtag);
            }
        });
    }

    public void shareLink(final Activity activity, final String url) {
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().shareLink(url);
            }
        });
    }

    public void openFaq(final Activity activity) {
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().openFaq();
            }
        });
    }

    public void openWebView(final Activity activity, final String url) {
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().openWebView(url);
            }
        });
    }

    /**
     * 打开游戏广告
     *
     * @param activity
     * @param action
     */
    public void openCustomAd(final Activity activity, final String action) {
        // Always tags the request with OPEN_AD; the action string is forwarded unchanged.
        this.openCustom(activity, action, YZXCustomAction.OPEN_AD);
    }

    /**
     * Both the action string and the enum reach YZXUsers.openCustom on the main thread after the
     * activity is recorded.
     */
    public void openCustom(final Activity activity, final String action,
                           final YZXCustomAction customAction) {
        YZXSDKLogger.d("调用自定义方法");
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().openCustom(action, customAction);
            }
        });
    }

    /**
     * The Play Store details address is built from this game's package name and shared through the
     * one-argument shareLink, which records the activity and posts to the main thread.
     */
    public void shareGoogleLink(final Activity activity) {
        this.shareLink(activity, "https://play.google.com/store/apps/details?id="
                + activity.getPackageName());
    }

    /**
     * logOut, showUserCenter and exit take no Activity and leave the one recorded on YZXSDK
     * unchanged.
     */
    public void logOut() {
        YZXSDKLogger.d("登出");
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().logout();
            }
        });
    }

    /**
     * The new account reaches the game in one of two ways, depending on which listener method the
     * SDK calls. It arrives as onSwitchAccount with a null token, or, once PlatformBindNT's switch
     * flag is set, through a successful onAuthResult.
     */
    public void switchAccount(Activity activity) {
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().switchLogin();
            }
        });
    }

    public void showUserCenter() {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().showAccountCenter();
            }
        });
    }

    /**
     * The support check runs on the caller's thread, against the current login token. If authentication is unsupported, the game gets only a toast asking it to hide the
     * button, and no callback fires.
     */
    public void showAuthentication(final Activity activity) {

        YZXSDK.getInstance().setActivity(activity);
        // Overwriting the static field means any later reader of userToken also sees this
        // refreshed token.
        userToken = YZXSDK.getInstance().getNTToken();

        if (userToken.isSupportAuth()) {
            YZXSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    YZXUsers.getInstance().showAuthentication();
                }
            });

        } else {
            YZXSDK.getInstance().showToast("暂时不支持主动调用实名认证,请隐藏游戏相关按钮");
        }
    }


    /**
     * data.getType() is read on the caller's thread before posting, so a null data throws here
     * rather than on the main thread.
     */
    public void submitExtraData(final YZXAnalyticsParams data) {
        YZXSDKLogger.d("提交数据:type:" + data.getType());
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().submitExtraData(data);
            }
        });

    }

    /**
     * If the SDK reports CODE_EXIT through onResult, the game receives it as onExit.
     */
    public void exit() {
        YZXSDKLogger.d("退出");
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().exit();
            }
        });
    }

    /**
     * The outcome comes back through PlatformBindNT, either as a pay code in onResult or through
     * onPayResult.
     */
    public void pay(Activity activity, final YZXPayParams payParams) {
        YZXSDKLogger.d("开始支付");
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXPay.getInstance().pay(payParams);
            }
        });
    }

    /**
     * This and the analytics methods below pass their arguments unchanged to YZXAnalytics on the
     * main thread and do not record an activity.
     */
    public void analyticsStartLevel(final String action) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().startLevel(action);
            }
        });

    }

    public void analyticsEvent(final String type, final Map<String, Object> params) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().startEvent(type, params);
            }
        });
    }

    public void analyticsFailLevel(final String action) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().failLevel(action);
            }
        });
    }

    public void analyticsFinishLevel(final String action) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().finishLevel(action);
            }
        });
    }

    public void analyticsStartTask(final String tag, final String action) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().startTask(tag, action);
            }
        });
    }

    public void analyticsFailTask(final String tag) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().failTask(tag);
            }
        });
    }

    public void analyticsFinishTask(final String tag) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().finishTask(tag);
            }
        });
    }

    public void analyticsPayRequest(final String orderId, final String productCode, final double amount, final String currency) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().payRequest(orderId, productCode, amount, currency);
            }
        });
    }

    public void analyticsPay(final String productCode, final double amount, final int payType) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().pay(productCode, amount, payType);
            }
        });
    }

    public void analyticsBuy(final String goodsName, final int goodsNum, final double totalPrice) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().buy(goodsName, goodsNum, totalPrice);
            }
        });
    }

    public void analyticsUse(final String goodsName, final int goodsNum, final double totalPrice) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().use(goodsName, goodsNum, totalPrice);
            }
        });
    }

    /**
     * getSDKParams is read three times, once per key it supplies. If a JSONException is thrown
     * partway, the entries already put stay and that partial object is returned, so callers cannot
     * assume all four keys are present.
     */
    public String getGameConfigJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("YZX_GAME_ID",
                    YZXSDK.getInstance().getSDKParams(context).getString("YZX_GAME_ID"));
            json.put("YZX_CHANNEL_ID",
                    YZXSDK.getInstance().getSDKParams(context).getString("YZX_CHANNEL_ID"));
            json.put("YZX_CHANNEL_TAG", ParameterMap.getChannelParam(context));
            json.put("SDK_VER", YZXSDK.getInstance().getSDKParams(context).getString("SDK_VER"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public void analyticsLevelup(final int level) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().levelup(level);
            }
        });
    }

    /**
     * @deprecated use {@link #onCreate(Activity, Bundle)} instead.
     */
    @Deprecated
    public void onCreate() {
        // This overload skips preInit, so the SDK is not handed the Activity here.
        YZXSDK.getInstance().onCreate();
    }

    /**
     * preInit receives the Activity before the SDK's onCreate sees the saved state.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {

        YZXSDK.getInstance().preInit(activity);
        YZXSDK.getInstance().onCreate(savedInstanceState);
    }

    /**
     * This and the remaining lifecycle and input methods forward their arguments to the same-named
     * YZXSDK methods; only onRequestPermissionsResult adds a step.
     */
    public void onStart() {
        YZXSDK.getInstance().onStart();
    }

    public void onRestart() {
        YZXSDK.getInstance().onRestart();
    }

    public void onPause() {
        YZXSDK.getInstance().onPause();
    }

    public void onResume() {
        YZXSDK.getInstance().onResume();
    }

    public void onStop() {
        YZXSDK.getInstance().onStop();
    }

    public void onDestroy() {
        YZXSDK.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        YZXSDK.getInstance().onNewIntent(intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        YZXSDK.getInstance().onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        YZXSDK.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YZXSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The stored manager, if any, sees the result first. YZXSDK always receives it afterwards,
     * whether or not requestPermissions was used.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionManager != null) {
            permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        YZXSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void attachBaseContext() {
        YZXSDK.getInstance().attachBaseContext();
    }

    public void onBackPressed() {
        YZXSDK.getInstance().onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        YZXSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void dispatchTouchEvent(MotionEvent e) {
        YZXSDK.getInstance().dispatchTouchEvent(e);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        YZXSDK.getInstance().onWindowFocusChanged(hasFocus);
    }
}
