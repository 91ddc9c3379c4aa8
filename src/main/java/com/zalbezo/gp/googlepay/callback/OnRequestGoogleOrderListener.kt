package com.zalbezo.gp.googlepay.callback

/**
 * Result of creating the eyou order for a Google purchase.
 */
interface OnRequestGoogleOrderListener {
    fun onGetOrderIdSuccess(orderId: String, sku: String, amount: String, skuType: String, isConsumeOrder: String)
    fun onGetOrderIdError(error: String)
}
