/*
 * Measures the full display in pixels and reports the screen orientation through ScreenUtils.
 */
package com.zalbezo.gp.notch.utils

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import com.zalbezo.gp.utils.ScreenUtils

object ScreenUtil {

    /**
     * Full size of the display in pixels, the notch and system bars included: [width, height].
     */
    fun getScreenSize(activity: Activity): IntArray {
        // On API 30 and later this reads the bounds of the largest window the display allows;
        // older versions ask for the real display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = activity.windowManager.maximumWindowMetrics.bounds
            return intArrayOf(bounds.width(), bounds.height())
        }
        val metrics = DisplayMetrics()
        // defaultDisplay is deprecated from API 30, but this branch runs only below that level.
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * True exactly when ScreenUtils.isScreenChange is false, the same test SplashView uses to pick
     * its landscape clip.
     */
    fun isPortrait(activity: Activity): Boolean = !ScreenUtils.isScreenChange(activity)
}
