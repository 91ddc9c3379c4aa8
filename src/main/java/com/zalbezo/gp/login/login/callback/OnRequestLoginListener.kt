package com.zalbezo.gp.login.login.callback

/**
 * Login request progress and result, from the controller to the login dialog.
 */
interface OnRequestLoginListener {
    fun showLoading()
    fun dismissLoading()
    fun onLoginSuccess(loginType: String, userId: String)
    fun onLoginError(error: String)
}
