package com.zalbezo.gp.utils

/**
 * One guard for all public SDK entries: a call within 800 ms of the last accepted one is a
 * double click.
 */
object ButtonUtil {
    private const val INTERVAL = 800L
    private var lastClickTime = 0L

    @JvmStatic
    @Synchronized
    fun isFastDoubleClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime in 0 until INTERVAL) return true
        lastClickTime = now
        return false
    }
}
