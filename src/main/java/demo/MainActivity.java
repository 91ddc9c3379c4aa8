/*
 * Hosts a LayaAir game engine inside an Android activity and starts it only after a platform SDK
 * reports a successful init, then links that SDK and several others to the game through static
 * calls on JSBridge. onCreate sets fullscreen, publishes this activity to JSBridge and starts SDK
 * init with itself as the callback; a successful onInitResult calls initEngine, which builds the
 * engine view once. Lifecycle methods forward to the SDK and, once isLoad is set, to the engine.
 * The remaining public methods take parameters or JSON strings, call the SDKs and report results
 * back through JSBridge. The ntToken field is filled by a successful login, so morePay,
 * openFacebook and showRewardVideo need a login first.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.zalbezo.gp.EyouSDK;
import com.zalbezo.gp.config.ActiveInfoConfig;
import com.zalbezo.gp.listener.OnActiveInfoListener;
import com.zalbezo.ironsourcesdk.IronSourceManager;
import com.zalbezo.ironsourcesdk.OnAdRewardListener;
import com.lanlevio.platfrom.core.YZXEventStatus;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.lanlevio.platfrom.utils.SDKTools;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ExportJavaFunction;
import layaair.game.config.config;

import org.json.JSONObject;

/**
 * Because it implements YZXInitCallback and is passed to init as the callback, the SDK reports
 * init, login, logout and the other events to the overrides on this instance.
 */
public class MainActivity extends Activity implements YZXInitCallback {
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set true only at the end of initEngine. It stops a second engine from being built, and it
     * keeps onPause, onResume and onDestroy from touching mPlugin while it is still null.
     */
    boolean isLoad = false;
    public static final int AR_CHECK_UPDATE = 1;
    boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is launched again on top of a task that already has a root, this
        // instance finishes before SDK init, so neither a second SDK init nor a second engine is
        // started.
        if(!isTaskRoot()) {
            finish();
            return;
        }
        //隐藏虚拟按键（隐藏状态栏和导航栏）
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
//隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This static reference is how JSBridge reaches the activity. It is set before SDK init so
        // it is already there when the SDK callbacks arrive.
        JSBridge.mMainActivity = MainActivity.this;

        // This activity is both the context and the callback. The engine is not created here but
        // in onInitResult, so a failed init leaves no content view.
        YZXGameSDK.getInstance().init(this,this);
        YZXGameSDK.getInstance().onCreate(MainActivity.this,savedInstanceState);

    }

    public void initEngine() {

        // A repeated success callback returns here instead of building a second GameEngine and
        // replacing the content view.
        if(isLoad)
            return;
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        // The order is: attach the proxy, set the options, call init, and only then fetch the
        // engine's view and make it the content view.
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl", "https://cdn.game.example/index-app.js");
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        // Set last, so lifecycle calls reach the engine only once its view is in place.
        isLoad = true;
    }


    /**
     * When the config's m_bCheckNetwork flag is off, this returns true without checking. Otherwise
     * it is true only if there is active network info that is both available and connected; no
     * active network counts as false.
     */
    public boolean isOpenNetwork(Context context) {
        if(!config.GetInstance().m_bCheckNetwork){
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null&&connManager.getActiveNetworkInfo().isAvailable()&&connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * The positive button opens wireless settings through startActivityForResult, with net as the
     * request code, so the result goes through onActivityResult to the SDK. The negative button
     * cancels the dialog and finishes the activity. The context must be an Activity, because both
     * handlers cast it.
     */
    public void settingNetwork(final Context context, final int net) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系")
                .setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                try {
                    // Build.VERSION.SDK is a string and is parsed here. Versions above API 10 use
                    // the settings action; older ones name the settings component directly.
                    if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1)
                        intent = new Intent(
                                Settings.ACTION_WIRELESS_SETTINGS);
                    else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent,
                            net);
                } catch (Exception e) {
                    // A parse failure or a missing settings screen is caught and printed, so the
                    // tap has no further effect and the app keeps running.
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });

        AlertDialog alert = builder.create();
        // Touches outside the dialog do not dismiss it, so the user answers through one of the two
        // buttons.
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // The SDK is told about the back press before the default handling closes the game.
        YZXGameSDK.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        YZXGameSDK.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The engine is paused only after initEngine has run; before that, only the SDK is told.
        if(isLoad) {
            mPlugin.game_plugin_onPause();
        }
        YZXGameSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isLoad) {
            mPlugin.game_plugin_onResume();
        }
        YZXGameSDK.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YZXGameSDK.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YZXGameSDK.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when init never succeeded, because mPlugin is still null then.
        if(isLoad) {
            mPlugin.game_plugin_onDestory();
        }
        YZXGameSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YZXGameSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        YZXGameSDK.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        YZXGameSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YZXGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so the SDK receives this call before its init.
        super.attachBaseContext(newBase);
        YZXGameSDK.getInstance().attachBaseContext();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YZXGameSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YZXGameSDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }


    /**
     * Both onKeyDown and onWindowFocusChanged only defer to the superclass. The immersive flags
     * set in onCreate are not reapplied when focus changes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onInitResult(int code,String result){
        // Only the success code builds the engine. Any other code is ignored, and the activity
        // stays without a game view.
        if(code== YZXEventStatus.CODE_INIT_SUC){
            initEngine();
        }
    }
    public void login(){
        YZXGameSDK.getInstance().login(this);
    }
    @Override
    public void onLoginResult(int code, NTToken ntToken) {
        // On success, the token is serialized to JSON with Gson and extended with the device id,
        // openid and the game id from the manifest metadata, and the result goes to
        // JSBridge.onLogin. A failure code and any exception while building the JSON both send an
        // empty string. Other codes are ignored.
        switch (code){
            case YZXEventStatus.CODE_LOGIN_SUC:
                try {
                    // Stored before the JSON is built, so the token stays available to the later
                    // calls even if building fails.
                    this.ntToken = ntToken;
                    JSONObject jsonObject = new JSONObject(GsonUtil.GsonString(ntToken));
                    jsonObject.put("deviceCode",SDKTools.getDeviceID(this));
                    jsonObject.put("openid",ntToken.getOpenid());
                    jsonObject.put("gameId", JSBridge.getMetaData(this,"com.lanlevio.gameid"));
                    JSBridge.onLogin(jsonObject.toString());
                } catch (Exception e) {
                    Log.e("yzxSdk.onLogin",e.getMessage());
                    JSBridge.onLogin("");
                }
                break;
            case YZXEventStatus.CODE_LOGIN_FAI:
                JSBridge.onLogin("");
                break;
        }
    }
    public void switchAccount(){
        YZXGameSDK.getInstance().switchAccount(this);
    }
    /**
     * Logout is only requested here. JS is told through onLogout when the SDK calls back.
     */
    public void logout() {
        YZXGameSDK.getInstance().logOut();
    }
    @Override
    public void onLogout(){
        JSBridge.onLogout();
    }

    /**
     * The JSON string is mapped to YZXPayParams. Parse and SDK errors are only logged, and nothing
     * is sent back to JS from here; onPayResult is empty.
     */
    public void pay(String data) {
        try {
            YZXPayParams yzxPayParams = GsonUtil.GsonToBean(data, YZXPayParams.class);
            YZXGameSDK.getInstance().pay(this,yzxPayParams);
            Log.i("yzxSdk.pay.param",yzxPayParams.toString());
        } catch (Exception e) {
            Log.e("yzxSdk.pay",e.getMessage());
        }

    }

    /**
     * The keys roleid, serverid and rolelevel fall back to "0" when missing or empty, and
     * eventname to an empty string. For example, {"eventname":"x","rolelevel":5} gives roleId "0",
     * serverId "0", roleLevel "5" and eventName "x". The event name travels in the map, while the
     * first argument is empty.
     */
    public void startTrack(String value) {

        try {
            JSONObject jsonObject = new JSONObject(value);
            Map<String ,Object> eventInfo = new HashMap<String,Object>();
            eventInfo.put("roleId",jsonObject.optString("roleid").isEmpty()?"0":jsonObject.optString("roleid"));
            eventInfo.put("serverId",jsonObject.optString("serverid").isEmpty()?"0":jsonObject.optString("serverid"));
            eventInfo.put("roleLevel",jsonObject.optString("rolelevel").isEmpty()?"0":jsonObject.optString("rolelevel"));
            eventInfo.put("eventName",jsonObject.optString("eventname"));
            YZXGameSDK.getInstance().analyticsEvent("",eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getUserIpAddressLocation() {

        // The continent id from EyouSDK goes back to JS through the JSBridge callback of the same
        // name.
        String continentId = EyouSDK.getInstance().ContinentId(this);
        Log.d("sss", "getUserIpAddressLocation: "+continentId);
        ExportJavaFunction.CallBackToJS(JSBridge.class, "getUserIpAddressLocation", continentId);
    }

    /**
     * Every parsed params object goes to submitExtraData. Type "3" also registers server and role
     * with EyouSDK, using the user id from YZXSDK's token rather than the ntToken field. A null
     * type throws and is caught, which skips submitExtraData.
     */
    public void submit(String data) {
        try {
            YZXAnalyticsParams yzxAnalyticsParams = GsonUtil.GsonToBean(data, YZXAnalyticsParams.class);
            if(yzxAnalyticsParams.getType().equals("3")){
                EyouSDK.getInstance().initEyouServiceInfo(this, yzxAnalyticsParams.getServerid(),yzxAnalyticsParams.getRoleid() , YZXSDK.getInstance().getNTToken().getSdkUserID(), new OnActiveInfoListener() {
                    @Override
                    public void onSuccess(ActiveInfoConfig activeInfoConfig) {
                        boolean isFbShow = activeInfoConfig.isFbShow();
                        activeInfoConfig.isFbEffectShow();
                        boolean isMorePayShow = activeInfoConfig.isMorePayShow();
                        boolean isEvalShow = activeInfoConfig.isEvalShow();
                        activeInfoConfig.isDeleteAccountShow();
                        activeInfoConfig.isOfflineFlagShow();
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // Only these three flags reach JS, as a JSON object of booleans passed
                            // to onButtonStatus.
                            jsonObject.put("isFbShow",isFbShow);
                            jsonObject.put("isEvalShow",isEvalShow);
                            jsonObject.put("isMorePayShow",isMorePayShow);
                            JSBridge.onButtonStatus(jsonObject.toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
            YZXGameSDK.getInstance().submitExtraData(yzxAnalyticsParams);
            Log.i("yzxSdk.submit.param",yzxAnalyticsParams.toString());
        } catch (Exception e) {
            Log.e("yzxSdk.submit",e.getMessage());
        }
    }

    public void exit() {
        YZXGameSDK.getInstance().exit();
    }

    public void open0GiftPack() {
    }
    /**
     * Null until a successful login; the methods below read its user id.
     */
    NTToken ntToken;
    public void morePay( String serverId, String roleId) {
        EyouSDK.getInstance().morePay(this, serverId,  roleId, ntToken.getSdkUserID(),"");
    }

    public void openFacebook( String serverId, String roleId) {
        Log.d("openFacebook", "run: ");
        // The EyouSDK call is posted to the UI thread, with serverId and roleId captured by the
        // Runnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EyouSDK.getInstance().startForGift(MainActivity.this, serverId,  roleId, ntToken.getSdkUserID(),"");
            }
        });
    }

    /**
     * The URL opens in a chooser only if some activity can handle a VIEW intent for it; otherwise
     * nothing happens. A parse error is printed.
     */
    public void openFollow( String media, String myurl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 创建一个隐式意图
                    Intent browserIntent = new Intent();
                    browserIntent.setAction(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(myurl));
                    if (browserIntent.resolveActivity(getPackageManager()) != null) {
                        Log.d("followActivity = ", browserIntent.resolveActivity(getPackageManager()).getClassName());
                        startActivity(Intent.createChooser(browserIntent, "Select Browser"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void openFaq() {
        YZXGameSDK.getInstance().openFaq(this);
    }

    public void openAppStoreComment() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The app's own package name is passed, so the store opens on this app.
                EyouSDK.getInstance().goGooglePlay(MainActivity.this,getPackageName());
            }
        });
    }

    public void showRewardVideo(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            // serverid and id are read with optInt, so a missing or non-numeric value becomes the
            // string "0"; roleid defaults to an empty string. Invalid JSON or a null token ends in
            // the catch below.
            IronSourceManager.getInstance().showRewardVideo(this, ""+obj.optInt("serverid"), obj.optString("roleid"), ntToken.getSdkUserID(),""+obj.optInt("id"), new OnAdRewardListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFaile(String message) {

                }

                @Override
                public void onFinish() {
                    // Only onFinish reports back, with the same id. The success and failure
                    // callbacks do nothing, so JS hears only about completion.
                    JSBridge.onCompleteRewardVideo(""+obj.optInt("id"));
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Log.d("showRewardVideo", "showRewardVideo: "+data);
        }
    }

    /**
     * These callback overrides take no action, so product queries, pay results, account switches,
     * ad results and exit events are not passed on to the game.
     */
    @Override
    public void onProductQueryResult(List<NTProductQueryResult> list){

    }
    @Override
    public void onPayResult(int result, String msg){

    }
    @Override
    public void onSwitchAccount(NTToken ntToken){

    }
    @Override
    public void onCloseWebView(){

    }
    @Override
    public void onShareSuccess(){

    }
    @Override
    public void onADResult(int result,String msg){
    }
    @Override
    public void onSubmitExtraDataResult(int result){

    }
    @Override
    public void onExit(){

    }
    @Override
    public void onCustomResult(String key,String data){

    }
}
