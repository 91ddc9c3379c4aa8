package com.zalbezo.gp.floats.callback

/**
 * eyouAccountBind request progress and result.
 */
interface OnRequestEyouAccountBindListener {
    fun showLoading()
    fun dismissLoading()
    fun onEyouAccountBindSuccess()
    fun onEyouAccountBindError(error: String)
}
