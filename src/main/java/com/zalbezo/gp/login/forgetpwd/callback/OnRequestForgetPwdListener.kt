package com.zalbezo.gp.login.forgetpwd.callback

/**
 * forgetPwd request progress and result.
 */
interface OnRequestForgetPwdListener {
    fun showLoading()
    fun dismissLoading()
    fun onForgetPwdSuccess()
    fun onForgetPwdError(error: String)
}
