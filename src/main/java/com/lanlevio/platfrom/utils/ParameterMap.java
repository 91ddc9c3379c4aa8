/*
 * Builds the parameter maps that the SDK sends with its network calls, gathering device details
 * from PhoneUtil, channel, game and language settings from YZXSDK's SDK params and manifest
 * metadata, and the app's version code. Both getParameterMap and getParam take one millisecond
 * timestamp and pass that same value, the device ID and the channel and game IDs to GenerateSign,
 * so the "ts" entry and the "sign" entry are built from the same inputs. Nearly every value is
 * read through YZXSDK's current Activity, so that Activity must be set before either map is built.
 * The static singleton and the static phoneUtil field are shared by every instance.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.net.http.URLConstant;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ParameterMap {
    private static ParameterMap instance;
    /**
     * Static but assigned in the constructor; because PhoneUtil.getInstance caches its instance,
     * each constructor call stores the same PhoneUtil object.
     */
    private static PhoneUtil phoneUtil;

    /**
     * Lazily creates the shared instance without locking; the constructor is public, so callers
     * can still create further instances.
     */
    public static ParameterMap getInstance() {
        if (instance == null) {
            instance = new ParameterMap();
        }
        return instance;
    }

    /**
     * The first call here runs PhoneUtil's constructor, which reads the TelephonyManager from
     * YZXSDK's current Activity, so the SDK Activity must be set before the first ParameterMap is
     * created.
     */
    public ParameterMap() {
        phoneUtil = PhoneUtil.getInstance();
    }

    public Map<String, Object> getParameterMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Taken once and used both for "ts" and as a signature input, so the two entries match.
        long timestamp = SDKTimeUtil.date2Millis(new Date());
        map.put("packagename", phoneUtil.getPackageName());
        map.put("channelparam", getChannelParam());//渠道标识符
        map.put("imei", phoneUtil.getIMEI());
        map.put("mac", phoneUtil.getMacAddress());
        map.put("model", PhoneUtil.getModel());//获取设备型号
        map.put("screenwidth", phoneUtil.getScreenWidth()+"");//屏幕宽度
        map.put("screenheight", phoneUtil.getScreenHeight()+"");//屏幕高度
        map.put("manufacturer", PhoneUtil.getBrand());
        map.put("osver", PhoneUtil.getVersion());//获取手机系统版本号
        map.put("imsi", phoneUtil.getIMSI());
        map.put("platform", "2");
        String device = SDKTools.getDeviceID(YZXSDK.getInstance().getActivity());
        map.put("uuid", device);
        // The "0" default is never stored: "androidid" is put only inside the try, so if reading
        // ANDROID_ID throws, the map has no "androidid" key at all.
        String android_id = "0";
        try {
            android_id =
                    Settings.Secure.getString(YZXSDK.getInstance().getActivity().getContentResolver(),
                            android.provider.Settings.Secure.ANDROID_ID);
            map.put("androidid", android_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getIPAddress can return null (connected network that is neither mobile nor Wi-Fi, or no
        // connection); HashMap accepts null values, so "userip" may map to null.
        map.put("userip", PhoneUtil.getIPAddress());
        map.put("channelid", getChannelId());
        map.put("lang",getLanguage());
        map.put("gameid", getGameId());
        map.put("sdkverid", URLConstant.SDKVERID);//游戏sdk版本号
        map.put("gameverid", String.valueOf(ParameterMap.getLocalVersion(
                YZXSDK.getInstance().getActivity())));//游戏版本号
        map.put("ts", timestamp + "");//时间戳
        // The channel and game IDs are read again from the SDK params here instead of being reused
        // from the map; the signature inputs match the map only while those params stay unchanged.
        String sign = GenerateSign.getSign(YZXSDK.getInstance().getActivity(),
                timestamp, device, getChannelId(), getGameId());
        map.put("sign", sign);
        return map;
    }

    /**
     * Reads a string from the SDK params loaded for the current Activity; the language and game
     * getters below differ only in the key.
     */
    private static String getChannelId() {
        return YZXSDK.getInstance().getSDKParams(YZXSDK.getInstance().getActivity()).getString("YZX_CHANNEL_ID");
    }

    private static String getLanguage() {
        return YZXSDK.getInstance().getSDKParams(YZXSDK.getInstance().getActivity()).getString("YZX_LANGUAGE");
    }

    private static String getGameId() {
        return YZXSDK.getInstance().getSDKParams(YZXSDK.getInstance().getActivity()).getString("YZX_GAME_ID");
    }

    //获取渠道参数
    public static String getChannelParam() {
        // Example: with the metadata entry absent, the lookup yields "null" and the method returns
        // "0_0"; with an entry "abc", it returns "abc".
        String channelParam = String.valueOf(YZXSDK.getInstance().getMetaData("com.lanlevio.net.channel"));
        // String.valueOf turns a missing value into "null"
        if (TextUtils.isEmpty(channelParam) || "null".equals(channelParam)) {
            return "0_0";
        } else {
            return channelParam;
        }
    }

    /**
     * Same fallback as the no-arg version, but the metadata is looked up through the caller's
     * context instead of the SDK Activity.
     */
    public static String getChannelParam(Context context) {
        String channelParam = String.valueOf(YZXSDK.getInstance().getMetaData(context, "com.lanlevio.net.channel"));
        if (TextUtils.isEmpty(channelParam) || "null".equals(channelParam)) {
            return "0_0";
        } else {
            return channelParam;
        }
    }

    /**
     * Unlike getParameterMap, this map has no "channelparam", "androidid" or "lang" entries, sends
     * "userip" as the fixed "0", and reads screen size from DisplayMetrics and device values
     * through the Application overloads.
     */
    public Map<String, Object> getParam() {
        // A new PhoneUtil, which shadows the static field, so its TelephonyManager is looked up
        // again on every call.
        PhoneUtil phoneUtil = new PhoneUtil();
        long timestamp = SDKTimeUtil.date2Millis(new Date());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("packagename", YZXSDK.getInstance().getActivity().getPackageName());
        map.put("imei", phoneUtil.getIMEI(YZXSDK.getInstance().getActivity().getApplication()));//IMEI 号
        map.put("mac", phoneUtil.getMacAddress(YZXSDK.getInstance().getActivity().getApplication()));
        map.put("model", PhoneUtil.getModel());//获取设备型号
        map.put("screenwidth",
                phoneUtil.getScreenWidth(YZXSDK.getInstance().getActivity().getApplication()
                        .getApplicationContext()) + "");//屏幕宽度
        map.put(
                "screenheight",
                phoneUtil.getScreenHeight(YZXSDK.getInstance().getActivity()
                        .getApplication().getApplicationContext()) + "");//屏幕高度
        map.put("manufacturer", PhoneUtil.getBrand());// 手机品牌
        map.put("osver", PhoneUtil.getVersion());// 手机系统版本号
        map.put("imsi", phoneUtil.getIMSI(YZXSDK.getInstance().getActivity().getApplication()));//  SIM 卡的 IMSI
        map.put("platform", "2");
        String device = SDKTools.getDeviceID(YZXSDK.getInstance().getActivity().getApplication());
        map.put("uuid", device);
        map.put("userip", "0");//客户端 ip
        map.put("channelid", getChannelId());
        map.put("gameid", getGameId());
        map.put("sdkverid", URLConstant.SDKVERID);//游戏sdk版本号
        map.put("gameverid", String.valueOf(ParameterMap.getLocalVersion1(
                YZXSDK.getInstance().getActivity().getApplication())));//游戏版本号
        map.put("ts", timestamp + "");//时间戳
        String sign = GenerateSign.getSign(YZXSDK.getInstance().getActivity(),
                timestamp, device, getChannelId(), getGameId());
        map.put("sign", sign);
        return map;
    }

    /**
     * 获取本地软件版本号
     */
    public static int getLocalVersion(Activity ctx) {
        // Stays 0 when the package lookup throws NameNotFoundException; otherwise it is the
        // integer versionCode of this app.
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            Log.d("TAG", "本软件的版本号：" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * 获取本地软件版本号
     */
    public static int getLocalVersion1(Application ctx) {
        // Same as getLocalVersion but takes an Application, so getParam can call it with the
        // Activity's Application.
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            Log.d("TAG", "本软件的版本号：" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * 获取本地软件版本号名称
     */
    public static String getLocalVersionName(Context ctx) {
        // Stays "" when the package lookup fails; versionName itself may be null if the app
        // defines none.
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
            Log.d("TAG", "本软件的版本名：" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }
}
