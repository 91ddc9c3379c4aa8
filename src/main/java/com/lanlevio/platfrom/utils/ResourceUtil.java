package com.lanlevio.platfrom.utils;

import android.content.Context;

/**
 * Layout and drawable ids by name; 0 when there is none.
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return SDKRes.getResId(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return SDKRes.getResId(context, name, "drawable");
    }
}
