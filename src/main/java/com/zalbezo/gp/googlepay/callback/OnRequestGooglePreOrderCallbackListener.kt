package com.zalbezo.gp.googlepay.callback

/**
 * Result of reporting a pre-registration reward.
 */
interface OnRequestGooglePreOrderCallbackListener {
    fun onGetGoogleCallbackSuccess(receiptToken: String)
    fun onGetGoogleCallbackError(error: String)
}
