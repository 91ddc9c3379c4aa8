package com.zalbezo.gp.listener

import com.android.billingclient.api.SkuDetails

/**
 * Details of several products; null when the query gives none or the currency does not match.
 */
interface OnMoreSkuDetailsListener {
    fun querySuccess(skuDetailsList: List<SkuDetails>?)
}
