/*
 * Sends the SDK's JSON POST requests: each public method merges the shared ParameterMap values
 * into the caller's map, turns it into a JSON string with GsonUtil and hands a Request to
 * RequestManager. The base address is built from the before_url or after_url host in YZXSDK's URL
 * config, chosen by a type number, unless YZXSDK is in debug mode, where URLConstant.TESTBASE_URL
 * is used instead. Each request uses the activity YZXSDK holds at call time as its context.
 */
package com.lanlevio.platfrom.api;

import android.util.Log;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.net.http.URLConstant;
import com.lanlevio.platfrom.net.http.callback.JsonCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.net.http.core.Request;
import com.lanlevio.platfrom.net.http.core.RequestManager;
import com.lanlevio.platfrom.utils.ParameterMap;

import java.util.Map;

public class APIManager {

    /**
     * txOrder posts here directly, so this endpoint bypasses both the debug switch and the URL
     * config.
     */
    public final static String URL = "https://gameapi.example/1/extra/queryprops";
    private static APIManager instance;

    /**
     * Lazily creates a shared instance under a class lock; the constructor is public as well, so
     * other instances can still be made.
     */
    public static APIManager getInstance() {
        if (instance == null) {
            synchronized (APIManager.class) {
                if (instance == null) {
                    instance = new APIManager();
                }
            }
        }
        return instance;
    }

    public APIManager() {
    }

    /**
     * 初始化
     */
    public void init(Map<String, Object> map, JsonCallback jsonCallback) {
        // putAll changes the caller's map, and the shared parameters overwrite any caller entries
        // that have the same key.
        map.putAll(ParameterMap.getInstance().getParameterMap());
        toPost(1, "comm/init/", GsonUtil.GsonString(map), jsonCallback);
    }


    /**
     * Unlike the other calls, the body goes to the fixed URL and the response comes back through a
     * StringCallback.
     */
    public void txOrder(Map<String, Object> map, StringCallback callback) {
        map.putAll(ParameterMap.getInstance().getParameterMap());

        Request request = new Request.Builder()
                .setUrl(URL)
                .setContext(YZXSDK.getInstance().getActivity())
                .setParams(GsonUtil.GsonString(map))
                .setRequestType(Request.RequestType.POST)
                .setCallback(callback).builder();
        RequestManager.getInstance().executeRequest(request);
    }

    /**
     * 获取Token
     *
     * @param map
     * @param jsonCallback
     */
    public void getToken(Map<String, Object> map, JsonCallback jsonCallback) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        toPost(1, "user/login/", GsonUtil.GsonString(map), jsonCallback);
    }

    /**
     * 下预充值订单
     *
     * @param map
     * @param jsonCallback
     */
    public void onPayOrder(Map<String, Object> map, JsonCallback jsonCallback) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("pay/dopay/", GsonUtil.GsonString(map), jsonCallback);
    }

    /**
     * 提交
     *
     * @param map
     * @param jsonCallback
     */
    public void submitInfo(Map<String, Object> map, JsonCallback jsonCallback) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("user/collinfo/", GsonUtil.GsonString(map), jsonCallback);
    }

    /**
     * 获取渠道Token
     *
     * @param map
     * @param jsonCallback
     */
    public void getChannelToken(Map<String, Object> map, JsonCallback jsonCallback) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        toPost(1, "user/token", GsonUtil.GsonString(map), jsonCallback);
    }

    /**
     * 成功与失败通知
     *
     * @param map
     * @param jsonCallback
     */
    public void deliverNotify(Map<String, Object> map, JsonCallback jsonCallback) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("delivery/notify", GsonUtil.GsonString(map), jsonCallback);
    }

    public void collect(Map<String, Object> map, StringCallback stringCallback){
        // Merges getParam() rather than getParameterMap(), and uses the StringCallback overload of
        // toPost, which always takes the after_url host.
        map.putAll(ParameterMap.getInstance().getParam());
        toPost("extra/collerr", GsonUtil.GsonString(map),stringCallback);
    }

    /**
     * 发送请求
     *
     * @param type         //1 before_url     其他 after_url
     * @param path         url的path
     * @param params       携带的参数
     * @param jsonCallback 回调信息
     */
    private void toPost(int type, String path, String params, JsonCallback jsonCallback) {
        // The logged address is always the configured one, even when debug mode sends the request
        // to the test base.
        Log.d("YZXSDK", getBaseUrl(type) + path);
        Log.d("YZXSDK", params);
        String url = !YZXSDK.getInstance().isDebug() ? getBaseUrl(type) : URLConstant.TESTBASE_URL;

        Request request = new Request.Builder()
                .setUrl(url + path)
                .setContext(YZXSDK.getInstance().getActivity())
                .setParams(params)
                .setRequestType(Request.RequestType.POST)
                .setCallback(jsonCallback).builder();
        RequestManager.getInstance().executeRequest(request);
    }

    /**
     * 发送请求
     *
     * @param path         url的path
     * @param params       携带的参数
     * @param jsonCallback 回调信息
     */
    private void toPost(String path, String params, JsonCallback jsonCallback) {
        toPost(2, path, params, jsonCallback);
    }

    private void toPost(String path, String params, StringCallback stringCallback) {
        // Same address rule as the typed toPost with type 2, but without the logging.
        String url = !YZXSDK.getInstance().isDebug() ? getBaseUrl(2) : URLConstant.TESTBASE_URL;

        Request request = new Request.Builder()
                .setUrl(url + path)
                .setContext(YZXSDK.getInstance().getActivity())
                .setParams(params)
                .setRequestType(Request.RequestType.POST)
                .setCallback(stringCallback)
                .builder();
        RequestManager.getInstance().executeRequest(request);
    }


    /**
     * Type 1 picks before_url; every other value, including the 2 passed by the short overloads,
     * picks after_url. Both get the https scheme and the /1/ prefix, so paths are appended without
     * a leading slash.
     */
    private String getBaseUrl(int type) {
        if (type == 1) {
            return "https://" + YZXSDK.getInstance().getUrlConfig().getString("before_url") + "/1/";
        } else {
            return "https://" + YZXSDK.getInstance().getUrlConfig().getString("after_url") + "/1/";
        }
    }
}
