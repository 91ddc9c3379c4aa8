package com.zalbezo.gp.floats.callback

/**
 * bindPhone request progress and result.
 */
interface OnRequestBindPhoneListener {
    fun showLoading()
    fun dismissLoading()
    fun onBindPhoneSuccess()
    fun onBindPhoneError(error: String)
}
