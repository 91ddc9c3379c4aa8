package com.zalbezo.gp.facebook

/**
 * Facebook share dialog result.
 */
interface OnFacebookShareListener {
    fun onSuccess()
    fun onCancel()
    fun onError(error: String)
}
