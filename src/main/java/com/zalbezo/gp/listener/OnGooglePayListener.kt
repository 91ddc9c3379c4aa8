package com.zalbezo.gp.listener

/**
 * The host's purchase result.
 */
interface OnGooglePayListener {
    fun onSuccess()
    fun onFaile()
}
