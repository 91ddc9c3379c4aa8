package com.lanlevio.platfrom.utils;

import android.content.Context;

/**
 * Resource ids by name in the app's package; 0 when there is none.
 */
public class SDKRes {

    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }
}
