package com.zalbezo.gp.login.register.callback

/**
 * registerForEyou request progress and result.
 */
interface OnRequestRegisterListener {
    fun showLoading()
    fun dismissLoading()
    fun onRegisterSuccess(userId: String)
    fun onRegisterError(error: String)
}
