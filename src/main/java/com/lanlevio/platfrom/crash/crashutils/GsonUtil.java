package com.lanlevio.platfrom.crash.crashutils;

import com.google.gson.Gson;

/**
 * Gson in both directions; a null object becomes "null".
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
