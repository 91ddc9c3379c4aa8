package com.zalbezo.gp.freepurchase.callback

/**
 * State of the limited-time free purchase pack.
 */
interface OnRequestFreePurchaseInfoListener {
    fun onPurchase(status: String, bannerUrl: String)
    fun onPurchased(status: String, bannerUrl: String)
    fun onExpired()
    fun onError(error: String)
}
