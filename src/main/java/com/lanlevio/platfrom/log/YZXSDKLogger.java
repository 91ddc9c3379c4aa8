package com.lanlevio.platfrom.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * The SDK's log, under the tag "YZXSDK"; several parts are joined with a space.
 */
public class YZXSDKLogger {

    private static final String TAG = "YZXSDK";

    public static void d(String... msg) {
        Log.d(TAG, TextUtils.join(" ", msg));
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
