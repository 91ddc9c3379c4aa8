package com.zalbezo.gp.utils

import android.app.Activity
import android.content.res.Configuration

object ScreenUtils {

    /**
     * true in landscape: the callers then pick their `_lands` layout or landscape video.
     */
    fun isScreenChange(activity: Activity): Boolean =
        activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** Width of the activity's display area in pixels. */
    fun getScreenWidth(activity: Activity): Int = activity.resources.displayMetrics.widthPixels
}
