/*
 * Reports, ignoring case, whether a method name is one of six supported names; every other name
 * returns false, and a null name throws NullPointerException.
 */
package com.lanlevio.game;

public class SupportMethod {
    public static boolean isSupportMethod(String method) {
        if (method.equalsIgnoreCase("InitDSBridge") ||
                method.equalsIgnoreCase("Login") ||
                method.equalsIgnoreCase("Pay") ||
                method.equalsIgnoreCase("SaveData") ||
                method.equalsIgnoreCase("Toast") ||
                method.equalsIgnoreCase("Logout")) {
            return true;
        } else {
            if (!method.equalsIgnoreCase("IsHasMethod") && !method.equalsIgnoreCase("UserCenter")) {
                method.equalsIgnoreCase("Share");
            }
            return false;
        }
    }
}
