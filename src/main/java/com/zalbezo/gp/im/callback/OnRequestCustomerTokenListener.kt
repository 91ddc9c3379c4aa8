package com.zalbezo.gp.im.callback

/**
 * Customer-service chat token result.
 */
interface OnRequestCustomerTokenListener {
    fun onGetTokenSuccess(token: String)
    fun onGetTokenError()
}
