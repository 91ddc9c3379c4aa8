package com.zalbezo.gp.listener

/**
 * Told when the splash video has finished (or failed).
 */
interface OnSplashVideoListener {
    fun onCompletion()
}
