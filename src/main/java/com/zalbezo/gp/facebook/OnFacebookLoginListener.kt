/*
 * Receives a Facebook login outcome: the SDK's LoginResult, a cancel, or an error text.
 */
package com.zalbezo.gp.facebook

import com.facebook.login.LoginResult

/**
 * Facebook login result.
 */
interface OnFacebookLoginListener {
    fun onSuccess(result: LoginResult)
    fun onCancel()
    fun onError(error: String)
}
