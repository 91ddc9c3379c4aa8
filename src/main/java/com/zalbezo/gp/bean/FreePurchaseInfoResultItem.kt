/*
 * Moshi maps each snake_case key onto a camelCase property, for example giftpack_status to
 * giftPackStatus. Every value, including is_purchasable, stays a nullable string rather than a
 * Boolean.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class FreePurchaseInfoResultItem(
    @Json(name = "banner_url") val bannerUrl: String? = "",
    @Json(name = "is_purchasable") val isPurchasable: String? = "",
    @Json(name = "purchase_status") val purchaseStatus: String? = "",
    @Json(name = "refund_status") val refundStatus: String? = "",
    @Json(name = "giftpack_status") val giftPackStatus: String? = "",
    @Json(name = "google_order_id") val googleOrderId: String? = ""
)
