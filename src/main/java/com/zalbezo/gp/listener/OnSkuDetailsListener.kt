package com.zalbezo.gp.listener

/**
 * The formatted price of one product.
 */
interface OnSkuDetailsListener {
    fun onSuccess(price: String)
}
