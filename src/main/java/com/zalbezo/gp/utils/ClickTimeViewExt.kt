package com.zalbezo.gp.utils

import android.view.View

/** Extension form of [lastClickTime]. */
fun View.getLastClickTime(): Long = lastClickTime

fun View.setLastClickTime(time: Long) {
    lastClickTime = time
}
