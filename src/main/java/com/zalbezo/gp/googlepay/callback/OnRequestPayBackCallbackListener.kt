package com.zalbezo.gp.googlepay.callback

/**
 * Result of reporting a recovered (paid back) purchase.
 */
interface OnRequestPayBackCallbackListener {
    fun onGetPayBackCallbackSuccess(receiptToken: String)
    fun onGetPayBackCallbackError(receiptToken: String, code: String)
}
