package com.zalbezo.gp.utils

import android.util.Log

/**
 * The SDK's debug log. Static for the Java callers (EGameApplication).
 */
object LogUtil {
    private const val TAG = "EyouSDK"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg.toString())
    }
}
