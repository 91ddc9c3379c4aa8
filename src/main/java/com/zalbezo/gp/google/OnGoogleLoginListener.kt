package com.zalbezo.gp.google

/**
 * Google sign-in result: the account id and e-mail on success, the status code on failure.
 */
interface OnGoogleLoginListener {
    fun onSuccess(accId: String, email: String)
    fun onError(error: String)
    fun onCancel()
}
