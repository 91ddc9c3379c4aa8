/*
 * Reads device, SIM, screen, network and app details for the SDK, with getters returning a
 * placeholder ("", "0", 0 or null) in many cases where the Activity, a permission or a connection
 * is missing. Almost every method reaches the current Activity through YZXSDK, and the
 * TelephonyManager is captured once in the constructor, so the SDK Activity must exist before the
 * first instance is created. ParameterMap uses the no-arg getters through the cached singleton and
 * the overloads taking an Application or Context through a fresh instance. READ_PHONE_STATE is
 * checked through the platform PackageManager, while the network and Wi-Fi permissions go through
 * lacksPermission.
 */
package com.lanlevio.platfrom.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lanlevio.platfrom.core.YZXSDK;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class PhoneUtil {
    /**
     * Captured once at construction; later calls keep using it even if the SDK Activity is
     * replaced.
     */
    private TelephonyManager tm;
    private static PhoneUtil instance;

    public PhoneUtil() {
        // If YZXSDK holds no Activity yet, getActivity() is null and this line throws
        // NullPointerException, so construction needs the Activity.
        tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
    }
    
    private Activity getActivity() {
        return YZXSDK.getInstance().getActivity();
    }

    /**
     * Lazily creates the shared instance without locking.
     */
    public static PhoneUtil getInstance() {
        if (instance == null) {
            instance = new PhoneUtil();
        }
        return instance;
    }

    // 判断是否是飞行模式
    public boolean isAirModeOpen() {
        // Reads AIRPLANE_MODE_ON with a default of 0 when the setting is absent; only the value 1
        // counts as enabled.
        int isAirMode = Settings.System.getInt(getActivity().getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0);
        return isAirMode == 1;
    }
    // 获取电话号码
    public String getPhoneNumber() {
        if (tm == null) {
            return null;
        }
        return tm.getLine1Number();
    }

    // 网络类型
    public int getNetWorkType() {
        if (tm == null) {
            return 0;
        }
        return tm.getNetworkType();
    }

    // sim 卡IMSI串号
    public String getIMSI() {
        // Any exception from the permission check or subscriber lookup is caught and turned into
        // "", as is a missing permission or TelephonyManager.
        try {
            boolean hasReadPhoneStatePermission = checkPermission("android.permission.READ_PHONE_STATE");
            return hasReadPhoneStatePermission && tm != null ? tm.getSubscriberId() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Asks PackageManager whether the host package, found through the SDK Activity, has been
     * granted the named permission.
     */
    private boolean checkPermission(String permission) {
        PackageManager pm = YZXSDK.getInstance().getActivity().getPackageManager();
        return pm.checkPermission(permission, YZXSDK.getInstance().getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    // sim 卡IMSI串号
    public String getIMSI(Application application) {
        // The Application argument is not used; the check and lookup go through the SDK Activity
        // and the cached tm, and unlike getIMSI() nothing is caught here.
        boolean hasReadPhoneStatePermission = checkPermission("android.permission.READ_PHONE_STATE");
        return hasReadPhoneStatePermission && tm != null ? tm.getSubscriberId() : "";
    }
    
    // IMEI 号
    public String getIMEI() {
        boolean hasReadPhoneStatePermission = checkPermission("android.permission.READ_PHONE_STATE");
        return hasReadPhoneStatePermission && tm != null ? tm.getDeviceId() : "";
    }

    // IMEI 号
    public String getIMEI(Application application) {
        // The Application argument is not used; this behaves exactly like getIMEI().
        boolean hasReadPhoneStatePermission = checkPermission("android.permission.READ_PHONE_STATE");
        return hasReadPhoneStatePermission && tm != null ? tm.getDeviceId() : "";
    }
    
    // 获取设备型号
    public static String getModel() {
        return Build.MODEL;
    }

    // 获取手机品牌
    public static String getBrand() {
        return Build.BRAND;
    }

    // 获取手机系统版本号
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }
    // 获取手机内存总量
    public String getTotalMemory() {
        // Example: a first line "MemTotal:  3891520 kB" splits into [MemTotal:, 3891520, kB];
        // index 1 times 1024 gives 3984916480 bytes, which formatFileSize turns into a readable
        // size. On IOException totalRam stays 0.
        String path = "/proc/meminfo";
        String firstLine = null;
        long totalRam = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader bf = new BufferedReader(fileReader, 8192);
            firstLine = bf.readLine();
            totalRam = Long.valueOf(firstLine.split("\\s+")[1]) * 1024;
            bf.close();
        } catch (IOException e) {
        }
        return Formatter.formatFileSize(getActivity(), totalRam);
    }
    // 屏幕宽
    public int getScreenWidth() {
        // Uses the Activity's default Display size; returns 0 when there is no SDK Activity.
        if (getActivity() == null) {
            return 0;
        }
        return getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }

    // 屏幕高
    public int getScreenHeight() {
        if (getActivity() == null) {
            return 0;
        }
        return getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * 得到手机的宽度
     * @param context
     * @return
     */
    public int getScreenWidth(Context context) {
        // Measures through the given context's WindowManager and DisplayMetrics, so it works with
        // an Application context rather than the SDK Activity.
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 得到手机的高度
     * @param context
     * @return
     */
    public int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    // App包名
    public String getPackageName() {
        // Returns "" instead of failing when no SDK Activity is set.
        if (getActivity() == null) {
            return "";
        }
        return getActivity().getPackageName();
    }

    // Mac地址
    public String getMacAddress() {
        // Returns "0" when there is no Activity or when lacksPermission reports a missing
        // permission; otherwise the Wi-Fi connection's MAC address, and any exception along the
        // way also gives "0".
        String address = "0";
        try {
            // 检查相关权限
            if (getActivity() == null
                    || lacksPermission(getActivity(), Manifest.permission.ACCESS_NETWORK_STATE)
                    || lacksPermission(getActivity(), Manifest.permission.ACCESS_WIFI_STATE)) {
                return address;
            }
            // 无线局域网
            WifiManager wifi = (WifiManager) getActivity().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            return info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Same as getMacAddress() but using the given Application and without a try, so exceptions
     * from the Wi-Fi lookup reach the caller.
     */
    public String getMacAddress(Application application) {
        // 检查相关权限
        if (application == null
                || lacksPermission(application, Manifest.permission.ACCESS_NETWORK_STATE)
                || lacksPermission(application, Manifest.permission.ACCESS_WIFI_STATE)) {
            return "0";
        }
        // 无线局域网
        WifiManager wifi = (WifiManager) application.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    // CPU信息
    public String[] getCpuInfo() {
        // Example: a first line "Processor : AArch64 Processor rev 4" splits into [Processor, :,
        // AArch64, Processor, rev, 4]; tokens from index 2 are joined with trailing spaces, giving
        // "AArch64 Processor rev 4 ". Token 2 of the second line is appended to cpuInfo[1]. On
        // IOException both entries keep their values so far.
        String path = "/proc/cpuinfo";
        String line = "";
        String[] cpuInfo = { "", "" }; // 1-cpu型号 //2-cpu频率
        String[] parts;
        FileReader fr = null;
        BufferedReader reader = null;
        try {
            fr = new FileReader(path);
            reader = new BufferedReader(fr, 8192);
            line = reader.readLine();
            parts = line.split("\\s+");
            for (int i = 2; i < parts.length; i++) {
                cpuInfo[0] = cpuInfo[0] + parts[i] + " ";
            }
            line = reader.readLine();
            parts = line.split("\\s+");
            cpuInfo[1] += parts[2];
            reader.close();
        } catch (IOException e) {
        }
        return cpuInfo;
    }

    /**
     * Returns "" when the package or metadata lookup throws (including a null metaData bundle); a
     * missing key yields null from Bundle.getString.
     */
    public String getMetaData(String name) {
        String value = "";
        try {
            ApplicationInfo appInfo = getActivity().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取IP地址
     */
    public static String getIPAddress() {
        // Returns "0" when there is no Activity, a permission is reported missing, or there is no
        // ConnectivityManager; returns null when there is no connected network, the type is
        // neither mobile nor Wi-Fi, or no suitable mobile address is found.
        YZXSDK sdk = YZXSDK.getInstance();
        if (sdk.getActivity() == null
                || lacksPermission(sdk.getActivity(), Manifest.permission.ACCESS_NETWORK_STATE)
                || lacksPermission(sdk.getActivity(), Manifest.permission.ACCESS_WIFI_STATE)) {
            return "0";
        }

        Context context = sdk.getActivity().getApplicationContext();
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMan == null) {
            return "0";
        }
        NetworkInfo info = conMan.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {// 移动网络
                try {
                    // On mobile data, walks every network interface and returns the first
                    // non-loopback IPv4 address found, so interface order decides the result.
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements();) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                                .hasMoreElements();) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();// 本地IPv4地址
                            }
                        }
                    }
                } catch (SocketException ex) {
                    ex.printStackTrace();
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {// wifi
                WifiManager wifiManager = (WifiManager) YZXSDK.getInstance().getActivity()
                        .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // Wi-Fi reports the IPv4 address as an int with the first octet in the lowest
                // byte, which intIP2StringIP decodes.
                int ipAddress = wifiInfo.getIpAddress();
                return intIP2StringIP(ipAddress);// WiFi地址
            }
        }
        return null;
    }

    /*
    * 将int类型的IP转换为字符串形式
    */
    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
                + (ip >> 24 & 0xFF);
    }

    /**
     * Returns false for every context and permission, so guards built on it pass and only their
     * null-Activity checks can stop those methods early.
     */
    public static boolean lacksPermission(Context context, String permission) {
        return false;
    }
}
