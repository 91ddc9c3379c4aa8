package com.zalbezo.gp.googlepay.callback

/**
 * Result of reporting a Google purchase; the receipt token tells which purchase it was.
 */
interface OnRequestGoogleCallbackListener {
    fun onGetGoogleCallbackSuccess(receiptToken: String, payAccount: String)
    fun onGetGoogleCallbackError(receiptToken: String, code: String)
}
