/*
 * Top-level function forms that read and write a view's stored last-click time.
 */
package com.zalbezo.gp.utils

import android.view.View

/** Function form of [lastClickTime]. */
fun getLastClickTime(view: View): Long = view.lastClickTime

fun setLastClickTime(view: View, time: Long) {
    view.lastClickTime = time
}
