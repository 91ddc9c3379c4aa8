package com.zalbezo.gp.listener

/**
 * The host's login result: the SDK user id on success, an error text on failure.
 */
interface OnLoginListener {
    fun onLoginSuccessful(userId: String)
    fun onLoginFailed(error: String)
}
