package com.zalbezo.gp.utils

import android.view.View
import android.widget.Checkable

/**
 * Key of the view tag that holds the time of the view's last accepted click (outside the app's
 * 0x7f resource ids).
 */
private const val LAST_CLICK_TIME_KEY = 0x7e0c11c7

/**
 * Time (ms) of the last accepted click on this view, 0 before the first. The function forms
 * View.getLastClickTime()/setLastClickTime(t) and getLastClickTime(view)/setLastClickTime(view, t)
 * read and write the same value (each form sits in its own file: all three compile to
 * getLastClickTime(View)).
 */
var View.lastClickTime: Long
    get() = getTag(LAST_CLICK_TIME_KEY) as? Long ?: 0L
    set(value) = setTag(LAST_CLICK_TIME_KEY, value)

/**
 * Click listener that drops a click within [time] ms of the last accepted one on this view;
 * Checkable views always pass.
 */
fun <T : View> T.singleClick(time: Long = 800, block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}
