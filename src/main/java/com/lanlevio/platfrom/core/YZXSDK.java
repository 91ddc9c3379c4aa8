/*
 * Central singleton that ties the SDK together: it holds the current Activity, the logged-in
 * token, the init extension string and the game's listener, and runs the init, login, order,
 * role-info and exit flows. An Activity must be stored first, through initialization, preInit or
 * setActivity, because getActivity throws without one and the resource lookups, dialogs and toasts
 * go through it. Network work is handed to APIManager, and each JsonCallback or StringCallback
 * outcome becomes a YZXEventStatus code sent to the registered YZXSDKListener. Lifecycle calls are
 * forwarded to the single ActivityProxyImlp kept by registerActivity. The token stored by
 * onLoginResult is what isLogin, onPayOrder and submitInfo read.
 */
package com.lanlevio.platfrom.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.lanlevio.platfrom.api.APIManager;
import com.lanlevio.platfrom.core.config.InfoBean;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalytics;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPay;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.imlp.user.LoginStatus;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.model.InitModel;
import com.lanlevio.platfrom.model.LoginModel;
import com.lanlevio.platfrom.model.PayOrderModel;
import com.lanlevio.platfrom.net.http.callback.JsonCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.utils.ProgressManager;
import com.lanlevio.platfrom.utils.SDKRes;
import com.lanlevio.platfrom.utils.SDKTools;
import com.lanlevio.platfrom.utils.YZXSDKAltDialog;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.platfrom.view.ui.MfShowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YZXSDK {

    /**
     * Holds at most one proxy, because registerActivity clears the list before adding; the
     * lifecycle forwarders check that it is non-empty and use index 0.
     */
    private List<ActivityProxyImlp> activityCallbacks = new ArrayList<>();
    /**
     * Login state: set by setNTToken or a successful onLoginResult and cleared by onLogout; the
     * anti-addiction and auth setters dereference it, so they need a prior login.
     */
    private NTToken tokenData = null;
    /**
     * Extension string from a successful init response; stays empty until the server returns a
     * non-empty ext.
     */
    private String initExt = "";
    /**
     * Bound to the main Looper when the singleton is built, so runOnMainThread posts here and
     * never reaches its Activity fallback while this field is set.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced wholesale by setSDKListener, so it holds at most one entry; with no listener set,
     * every broadcast below delivers nothing.
     */
    private List<YZXSDKListener> listeners = new ArrayList<>();
    private Activity mActivity;
    private YZXAnalyticsParams yzxAnalyticsParams;
    private ProgressDialog progressDialog;
    private static YZXSDK instance;
    /**
     * Static so the game can set it before the singleton or any Activity exists; initialization
     * calls initSuc on it after a 200 response.
     */
    private static YZXSDKInitCallback initCallback;


    public String getInitExt() {
        return initExt;
    }

    private void setInitExt(String initExt) {
        this.initExt = initExt;
    }

    public YZXAnalyticsParams getYZXAnalyticsParams() {
        return yzxAnalyticsParams;
    }

    /**
     * Reads manifest meta-data through the stored Activity, so it throws NullPointerException
     * before an Activity is set; the Context overload below avoids that.
     */
    public String getMetaData(String key) {
        return SDKTools.getMetaData(getActivity(), key);
    }

    /**
     * Performs the same meta-data lookup as getMetaData, using key as the meta-data name.
     */
    public String getLanguage(String key) {
        return SDKTools.getMetaData(getActivity(), key);
    }

    public String getMetaData(Context mContext, String key) {
        return SDKTools.getMetaData(mContext, key);
    }

    /**
     * True only when IS_DEBUG is exactly "true"; an empty value, a missing value or other text
     * such as "TRUE" gives false.
     */
    public boolean isDebug() {
        SDKParams mSDKParams = getSDKParams(getActivity());
        if (TextUtils.isEmpty(mSDKParams.getString("IS_DEBUG")))
            return false;
        else if ("true".equals(mSDKParams.getString("IS_DEBUG"))) {
            return true;
        } else
            return false;

    }

    /**
     * Logged in means a token is stored and its SDK user id is non-empty; a token with an empty id
     * counts as logged out.
     */
    public boolean isLogin() {
        return getNTToken() != null && !TextUtils.isEmpty(getNTToken().getSdkUserID());
    }

    public void setAntiAddictionStatus(int antiAddictionStatus) {
        getNTToken().setAntiAddictionStatus(antiAddictionStatus);
    }

    public void setSupportAuth(boolean isSupportAuth) {
        getNTToken().setSupportAuth(isSupportAuth);
    }

    /**
     * Builds the core parameters from string resources. If any lookup throws, for instance when a
     * resource is not found, the whole map is replaced by the asset file yzx_config.properties, so
     * the fixed SDK_VER and YZX_LANGUAGE entries exist only on the resource path. Ids come from
     * getStringId, which uses the stored Activity whatever Context is passed.
     */
    public SDKParams getSDKParams(Context mContext) {
        Map<String, String> paramsMap = new HashMap<>();
        try {
            paramsMap.put("YZX_GAME_ID", mContext.getString(getStringId("yzx_game_id")));
            paramsMap.put("YZX_CHANNEL_ID", mContext.getString(getStringId("yzx_channel_id")));
            paramsMap.put("SDK_VER", "111");
            paramsMap.put("YZX_LANGUAGE", "en");
            paramsMap.put("IS_DEBUG", mContext.getString(getStringId("is_debug")));
        } catch (Exception e) {
            Log.d("TAG", "getSDKParams: " + e.toString());
            paramsMap = SDKTools.getAssetPropConfig(mContext, "yzx_config.properties");
        }
        return new SDKParams(paramsMap);
    }

    /**
     * Same pattern as getSDKParams: reads the two URLs from string resources and falls back to the
     * asset gameconfig.properties if either lookup throws.
     */
    public SDKParams getUrlConfig() {
        Map<String, String> paramsMap = new HashMap<>();
        try {
            paramsMap.put("before_url", getActivity().getString(getStringId("before_url")));
            paramsMap.put("after_url", getActivity().getString(getStringId("after_url")));
        } catch (Exception e) {
            paramsMap = SDKTools.getAssetPropConfig(getActivity(), "gameconfig.properties");
        }
        return new SDKParams(paramsMap);
    }


    /**
     * Resolves the id through the singleton's Activity, so it throws NullPointerException before
     * an Activity is stored.
     */
    public int getStringId(String name) {
        return SDKRes.getResId(getInstance().getActivity(), name, "string");
    }

    public void showToast(String info) {
        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
    }

    public void setYZXAnalyticsParams(YZXAnalyticsParams yzxAnalyticsParams) {
        this.yzxAnalyticsParams = yzxAnalyticsParams;
    }

    /**
     * Lazily creates the shared instance on first call without synchronization; every caller then
     * shares its fields.
     */
    public static YZXSDK getInstance() {
        if (instance == null) {
            instance = new YZXSDK();
        }
        return instance;
    }


    /**
     * Clears before adding, so each call replaces the previous listener rather than adding a
     * second one.
     */
    public void setSDKListener(YZXSDKListener oListener) {
        listeners.clear();
        listeners.add(oListener);
    }

    public static void setInitCallback(YZXSDKInitCallback callback) {
        initCallback = callback;
    }


    public NTToken getNTToken() {
        return tokenData;
    }


    /**
     * The confirm button runs toExit; the cancel Runnable does nothing and leaves the game
     * running.
     */
    public void toExitWithUI() {
        YZXSDKAltDialog.showDialog(getActivity(), true, "Hint", "You really have to quit the game", "Exit", new Runnable() {
            @Override
            public void run() {
                toExit();
            }
        }, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Starts the home screen first so the launcher comes up, then kills the current process by pid
     * and calls System.exit.
     */
    public void toExit() {
        Intent it = new Intent(Intent.ACTION_MAIN);
        it.addCategory(Intent.CATEGORY_HOME);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(it);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        ActivityManager am = (ActivityManager) getActivity()
                .getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(getActivity().getPackageName());
    }


    public void setNTToken(NTToken token) {
        tokenData = token;
    }

    /**
     * Stores the Activity before anything else so getActivity works inside the plugin inits and
     * the callbacks. It initializes the user, pay and analytics plugins in that order, then sends
     * the server init request with an empty parameter map. An exception thrown while starting the
     * request is only logged, and no result reaches the listener in that case.
     */
    public void initialization(final Activity mActivity) {
        this.mActivity = mActivity;
        YZXUsers.getInstance().init();
        YZXPay.getInstance().init();
        YZXAnalytics.getInstance().init();

        try {
            APIManager.getInstance().init(new HashMap<String, Object>(), new JsonCallback<InitModel>() {
                @Override
                public void onSuccess(final InitModel result) {

                    Log.d("YZXSDK", "YZX初始化返回:" + GsonUtil.GsonString(result));
                    // Code 200 is success; any other code sends CODE_INIT_FAI to the listener and
                    // shows the request id in a toast.
                    if (result.getCode() == 200) {
                        System.out.println("初始化成功");
                        // When a notice with non-empty content exists, the success steps move into
                        // the dialog's Runnable, so the game URL, ext and initSuc happen only when
                        // that Runnable runs; without a notice they run at once.
                        if (result.getData().getNotice() != null && result.getData().getNotice().getContent().length() > 0) {
                            MfShowDialog.getInstance().showNoticeDialog(getActivity(), GsonUtil.GsonString(result.getData().getNotice()), 1, GsonUtil.GsonString(result), new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(result.getData().getGameurl())) {
                                        // An H5 game URL reaches the listener as CODE_INIT_SUC_H5
                                        // before initSuc is called, so the game sees the URL
                                        // first.
                                        onResult(YZXEventStatus.CODE_INIT_SUC_H5, result.getData().getGameurl());
                                    }
                                    if (!TextUtils.isEmpty(result.getData().getExt())) {
                                        setInitExt(result.getData().getExt());
                                    }
                                    if (initCallback != null) {
                                        initCallback.initSuc();
                                    }
                                }
                            });
                        } else {
                            // Same three steps as the notice branch, in the same order.
                            if (!TextUtils.isEmpty(result.getData().getGameurl())) {
                                onResult(YZXEventStatus.CODE_INIT_SUC_H5, result.getData().getGameurl());
                            }
                            if (!TextUtils.isEmpty(result.getData().getExt())) {
                                setInitExt(result.getData().getExt());
                            }
                            if (initCallback != null) {
                                initCallback.initSuc();
                            }

                        }
                    } else {
                        Log.e("YZXSDK", "YZX初始化错误Initialize error,Please try again later,RequestId:" + result.getRequestId());
                        onResult(YZXEventStatus.CODE_INIT_FAI, "YZX初始化错误 请检查您的参数");
                        Toast.makeText(mActivity, "Initialize error,Please try again later,RequestId:" + result.getRequestId(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Log.e("YZXSDK", "YZX初始化网络错误");
                    e.printStackTrace();
                    onResult(YZXEventStatus.CODE_INIT_FAI, "YZX初始化错误 请检查您的参数");
                    Toast.makeText(mActivity, "Initialize error,Please try again later", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            YZXSDKLogger.e(e.toString());
        }
    }

    /**
     * Throws instead of returning null, so callers fail here rather than at a later dereference.
     */
    public Activity getActivity() {
        if (mActivity == null) {
            throw new NullPointerException("getActivity:2");
        }
        return mActivity;
    }

    /**
     * Posts the runnable to the main looper; it runs later, even when called on the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (mActivity != null) {
            mActivity.runOnUiThread(runnable);
        }
    }

    public void onResult(int resultCode, String data) {
        for (YZXSDKListener listener : listeners) {
            listener.onResult(resultCode, data);
        }
    }

    /**
     * Sends the code with an empty data string.
     */
    public void onResult(int resultCode) {
        onResult(resultCode, "");
    }

    /**
     * Wraps code and msg as a JSON object string: code "7" and msg "ok" yield an object with those
     * two string fields. It is delivered as CODE_CUSTOM_RESULT, and a JSONException is only
     * printed.
     */
    public void onCustomResult(String code, String msg) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("code", code);
            obj.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onResult(YZXEventStatus.CODE_CUSTOM_RESULT, obj.toString());
    }

    /**
     * Called from the login success path after the token is stored, so listeners reading
     * getNTToken here see the new token.
     */
    private void onAuthResult(NTToken loginBean) {
        for (YZXSDKListener l : listeners) {
            l.onAuthResult(loginBean);
        }
    }

    public void onSwitchAccount() {
        for (YZXSDKListener l : listeners) {
            l.onSwitchAccount();
        }
    }

    public void onSwitchAccount(NTToken loginBean) {

    }


    /**
     * Clears the token first so isLogin turns false, then notifies only the first listener, and
     * only when an activity proxy is also registered; with no proxy the token is cleared silently.
     */
    public void onLogout() {
        tokenData = null;
        if (listeners.size() > 0 && activityCallbacks.size() > 0) {
            listeners.get(0).onLogout();
        }

    }

    /**
     * Broadcasts the pay result code and JSON to the listener unchanged.
     */
    public void onPayResult(int resultCode, String json) {

        for (YZXSDKListener l : listeners) {
            l.onPayResult(resultCode, json);

        }
    }

    public void exit() {
        for (YZXSDKListener l : listeners) {

        }

    }


    /**
     * Replaces the Activity only; unlike initialization, it runs no plugin init and sends no
     * request.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Forwards to the registered proxy exactly as onRequestPermissionResult with arguments does.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Test->", "onActivityResult: ");
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onBackPressed();
        }
    }

    /**
     * The no-argument variant calls the proxy's onCreate without a Bundle; the Bundle overload
     * below forwards saved state.
     */
    @Deprecated
    public void onCreate() {
        Log.d("Test->", "onCreate: " + activityCallbacks);
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onCreate();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        Log.d("Test->", "onCreate: "+activityCallbacks);
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onCreate(savedInstanceState);
        }
    }
    /**
     * Stores the Activity and runs only the user plugin's early init; the full plugin inits and
     * the server request still need initialization.
     */
    public void preInit(Activity mActivity) {
        setActivity(mActivity);
        YZXUsers.getInstance().earlyInit();
    }

    public void attachBaseContext() {
    }


    /**
     * Unlike the other forwarders, this loops over every proxy, though registerActivity keeps at
     * most one.
     */
    public void onInstall() {
        Log.d("Test->", "onCreate: "+activityCallbacks);
        if (activityCallbacks != null) {
            for (ActivityProxyImlp activityCallback : activityCallbacks) {
                activityCallback.onInstall();
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onStart();
        }
    }

    public void onPause() {
        Log.d("Test->", "onPause: ");
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onPause();
        }
    }


    public void onResume() {
        Log.d("Test->", "onResume: ");
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onResume();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onNewIntent(intent);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onSaveInstanceState(outState);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onStop() {
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onStop();
        }
    }

    public void onDestroy() {

        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onDestroy();
        }
    }

    public void onRestart() {
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onRestart();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onConfigurationChanged(newConfig);
        }
    }

    public void onRequestPermissionResult() {

    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Forwards to the proxy's onStart, the same as onStart.
     */
    public void onStatr() {
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onStart();
        }
    }


    public void dispatchTouchEvent(MotionEvent ev) {
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).dispatchTouchEvent(ev);
        }
    }

    public void onWindowFocusChanged(boolean b) {
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            activityCallbacks.get(0).onWindowFocusChanged(b);
        }
    }

    /**
     * Replaces any previously registered proxy; passing null leaves the list empty, after which
     * the forwarders and onLogout's notification do nothing.
     */
    public void registerActivity(ActivityProxyImlp activityCallback) {
        activityCallbacks.clear();
        if (activityCallback != null) {
            activityCallbacks.add(activityCallback);
            Log.d("", "onCreate: registerActivity" + activityCallback);
        }

    }


    public String getPayPrivateKey() {
        return "";
    }

    public int getSubChannel() {
        return 0;
    }

    public boolean isAuto() {
        return false;
    }


    /**
     * 生成订单
     */
    public void onPayOrder(final YZXPayParams payParams, Map<String, Object> extension, final YZXPayOrderCallback callback) {
        // A null map is replaced by a new one; otherwise the caller's map is filled with the order
        // fields.
        if (extension == null) {
            extension = new HashMap<>();
        }

        // Needs a stored token; when its openid is empty the method returns without a callback,
        // listener result or dialog.
        if (TextUtils.isEmpty(getNTToken().getOpenid())) {
            return;
        }

        extension.put("openid", getNTToken().getOpenid());
        extension.put("warename", payParams.getProductName());
        extension.put("cpTradeCode", payParams.getTradecode());
        extension.put("paybill", payParams.getPrice());
        // count and rolelevel are sent as strings by concatenation, so a buy number of 3 becomes
        // "3".
        extension.put("count", "" + payParams.getBuyNum());
        extension.put("extstr", payParams.getExtension1());
        extension.put("serverid", payParams.getServerId());
        extension.put("servername", payParams.getServerName());
        extension.put("roleid", payParams.getRoleId());
        // Uses the one-argument URLEncoder.encode, which encodes with the platform default
        // charset; a space becomes "+".
        extension.put("rolename", URLEncoder.encode(payParams.getRoleName()));
        extension.put("rolelevel", "" + payParams.getRoleLevel());
        extension.put("signature", payParams.getSign());
        extension.put("cuid", getNTToken().getSdkUserID());
        extension.put("currency", payParams.getCurrency());
        extension.put("cusername", getNTToken().getSdkUsername());
        // The progress dialog is shown before the request and dismissed first thing in both
        // callbacks.
        final ProgressDialog dialog = ProgressManager.creat(getActivity());
        ProgressManager.show(dialog);
        APIManager.getInstance().onPayOrder(extension, new JsonCallback<PayOrderModel>() {
            @Override
            public void onSuccess(PayOrderModel result) {
                GsonUtil.GsonString(result);
                ProgressManager.dismiss(dialog);
                if (result.getCode() == 200) {

                    // Three outcomes on code 200. Pay limit 1 with a tip message shows notice mode
                    // 3. pay_change 1 shows only a toast. In these two cases callback.order is
                    // never called and no listener result is sent.
                    if (result.getData().getPay_limit() == 1 && !TextUtils.isEmpty(result.getData().getTip_msg())) {
                        MfShowDialog.getInstance().showNoticeDialog(getActivity(), GsonUtil.GsonString(result.getData()), 3, null, null);
                    } else if (result.getData().getPay_change() == 1) {
                        showToast("Please try again later");
                    } else {
                        // Copies the server's order fields into the caller's payParams before
                        // passing it to callback.order. extension2 is set twice, so it ends as the
                        // paybill value: a paybill of 6 gives "6". extension1 holds the server's
                        // data field.
                        payParams.setPayNotifyUrl(result.getData().getNotifyurl());
                        payParams.setSign(result.getData().getSign());
                        payParams.setTime(result.getData().getTime());
                        payParams.setExtension1(result.getData().getData());
                        payParams.setOrderID(result.getData().onPayOrderid());
                        payParams.setTransid(result.getData().getTransid());
                        payParams.setExtension2(result.getData().getData());
                        payParams.setCkey(result.getData().getCkey());
                        payParams.setCorderid(result.getData().getCorderid());
                        payParams.setPaykey(result.getData().getPaykey());
                        payParams.setGamemoney(result.getData().getGamemoney());
                        payParams.setTradecode(result.getData().getTradecode());
                        payParams.setOrderData(result.getData().getOrderData());
                        payParams.setStatus(result.getData().getStatus());
                        payParams.setGoodsid(result.getData().getGoodsid());
                        payParams.setExtension2(result.getData().getPaybill() + "");
                        payParams.setCurrencyPrice(result.getData().getAmount());
                        callback.order(payParams);
                    }
                } else {
                    // A non-200 code sends CODE_PAY_FAI with payParams as JSON and toasts the
                    // request id; the dialog was already dismissed above.
                    YZXSDKLogger.d("order creation fails : RequestId=" + result.getRequestId());
                    YZXSDK.getInstance().onResult(YZXEventStatus.CODE_PAY_FAI, GsonUtil.GsonString(payParams));
                    Toast.makeText(getActivity(), "order creation fails : RequestId=" + result.getRequestId(), Toast.LENGTH_LONG).show();

                }


            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(getActivity(), "order creation fails", Toast.LENGTH_LONG).show();
                YZXSDK.getInstance().onResult(YZXEventStatus.CODE_PAY_FAI, GsonUtil.GsonString(payParams));
                ProgressManager.dismiss(dialog);
            }
        });
    }

    /**
     * Convenience overload; passing null makes onPayOrder use a fresh map.
     */
    public void onPayOrder(YZXPayParams payParams, YZXPayOrderCallback callback) {
        onPayOrder(payParams, null, callback);
    }


    /**
     * Stores the params even when nothing is sent. The request goes out only with a stored token
     * that has a non-empty openid; otherwise the method returns with no listener result.
     */
    public void submitInfo(YZXAnalyticsParams yzxAnalyticsParams) {
        this.yzxAnalyticsParams = yzxAnalyticsParams;
        WeakHashMap<String, Object> extension = new WeakHashMap<>();
        if (getNTToken() != null && !TextUtils.isEmpty(getNTToken().getOpenid())) {
            extension.put("openid", getNTToken().getOpenid());
            extension.put("serverid", yzxAnalyticsParams.getServerid());
            extension.put("servername", yzxAnalyticsParams.getServername());
            extension.put("roleid", yzxAnalyticsParams.getRoleid());
            extension.put("rolename", yzxAnalyticsParams.getRolename());
            extension.put("rolelevel", yzxAnalyticsParams.getRolelevel());
            extension.put("type", yzxAnalyticsParams.getType());
            APIManager.getInstance().submitInfo(extension, new JsonCallback<InfoBean>() {
                @Override
                public void onSuccess(InfoBean result) {
                    // The response body is ignored; only the success code reaches the listener.
                    onResult(YZXEventStatus.CODE_SUBMIT_INFO_SUC, "");
                }

                @Override
                public void onFailure(Exception e) {
                    onResult(YZXEventStatus.CODE_SUBMIT_INFO_FAI, "");
                }
            });
        }

    }

    /**
     * Sends the caller's map unchanged. Success passes the raw response string as
     * CODE_SUBMIT_INFO_SUC, the same codes submitInfo uses, so a listener can tell the two apart
     * only by the data string.
     */
    public void collect(Map<String, Object> extension) {

        APIManager.getInstance().collect(extension, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                onResult(YZXEventStatus.CODE_SUBMIT_INFO_SUC, result);
            }

            @Override
            public void onFailure(Exception e) {
                onResult(YZXEventStatus.CODE_SUBMIT_INFO_FAI, "收集事件失败");

            }
        });
    }

    /**
     * Straight pass-through to APIManager.getChannelToken; the caller's callback gets the result
     * with no SDK-side handling.
     */
    public void getChannelUserInfo(Map<String, Object> params, JsonCallback callback) {
        APIManager.getInstance().getChannelToken(params, callback);
    }

    /**
     * Straight pass-through; no listener result is sent for delivery notifications.
     */
    public void deliverNotify(Map<String, Object> params, final JsonCallback callback) {

        APIManager.getInstance().deliverNotify(params, callback);
    }


    /**
     * Fills params, or a new map, from the channel token and exchanges it with the server for a
     * login. On code 200 without a registration limit, the server's openid, channel id, sign,
     * timestamp, wopen flag and raw JSON are written into the passed token and success is marked.
     * That token then becomes the stored token.
     */
    public void onLoginResult(final NTToken results, Map<String, Object> params, final LoginStatus loginStatus) {
        if (params == null) {
            params = new HashMap<>();
        }
        // openid here is the channel token's SDK user id; the server's own openid is set on the
        // token after success.
        params.put("params", results.getExtension());
        params.put("openid", results.getSdkUserID());
        params.put("sdkindex", results.getSdkindex());
        params.put("username", results.getSdkUsername());
        params.put("nickname", results.getNickname());
        APIManager.getInstance().getToken(params, new JsonCallback<LoginModel>() {
            @Override
            public void onSuccess(LoginModel result) {
                if (result.getCode() == 200) {
                    // Registration limit 1 with a tip message shows notice mode 2 instead; the
                    // token is not stored and no failure result is sent.
                    if (result.getData().getReg_limit() == 1 && !TextUtils.isEmpty(result.getData().getTip_msg())) {
                        MfShowDialog.getInstance().showNoticeDialog(getActivity(), GsonUtil.GsonString(result.getData()), 2, null, null);
                    } else {
                        results.setOpnenid(result.getData().getOpenid());
                        results.setChannelid(result.getData().getChannelid());
                        results.setSign(result.getData().getSign());
                        results.setTimeStamp(result.getData().getTs());
                        results.setData(GsonUtil.GsonString(result));
                        results.setSuc(true);
                        results.setwOpen(result.getData().getWopen());
                        Log.e("LoginModel1", "LoginModel:" + results.toString());


                        // The token is stored only inside this loop, so with no listener set the
                        // server login succeeds but tokenData stays unchanged and loginStatus is
                        // not called. With the single listener setSDKListener allows, onAuthResult
                        // and loginStatus each run once.
                        for (YZXSDKListener l : listeners) {
                            tokenData = results;
                            Log.e("LoginModel", "LoginModel:" + results.toString());
                            onAuthResult(results);
                            if (loginStatus != null) {
                                loginStatus.onSuccess(tokenData);
                            }
                        }
                    }
                } else {
                    // A non-200 code sends CODE_LOGIN_FAI and toasts the request id.
                    onResult(YZXEventStatus.CODE_LOGIN_FAI, "登录失败");
                    Toast.makeText(getActivity(), "login error,Please try again later，RequestId=" + result.getRequestId(), Toast.LENGTH_LONG).show();

                    Log.e("YZXSDK login fail", "login error,Please try again later，RequestId=" + result.getRequestId());
                }

            }

            @Override
            public void onFailure(Exception e) {
                // A network failure sends the same CODE_LOGIN_FAI but shows no toast.
                onResult(YZXEventStatus.CODE_LOGIN_FAI, "登录失败");
            }
        });
    }

    /**
     * Overload without a LoginStatus; success is reported only through the listener's
     * onAuthResult.
     */
    public void onLoginResult(final NTToken results, Map<String, Object> params) {
        onLoginResult(results, params, null);
    }

    public void onLoginResult(final NTToken results) {
        onLoginResult(results, null);
    }


    /**
     * Creates a new dialog on each call and overwrites the field, so dismiss only reaches the most
     * recent one.
     */
    private void showDialog() {

        progressDialog = new ProgressDialog(getInstance().getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    /**
     * Any exception from dismiss is swallowed, including the one raised when showDialog never ran
     * and the field is still null.
     */
    private void dismiss() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {

        }
    }
}
