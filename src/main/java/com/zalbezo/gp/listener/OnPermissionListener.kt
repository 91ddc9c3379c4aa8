package com.zalbezo.gp.listener

/**
 * Permission request result.
 */
interface OnPermissionListener {
    fun onSuccess()
    fun onFail()
}
