/*
 * Per-order details from the order reply's data field; snake_case JSON keys map to nullable
 * strings, so amount stays text, not a number.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class GoogleOrderResultItem(
    @Json(name = "ey_order_id") val eyOrderId: String? = "",
    @Json(name = "cp_order_id") val cpOrderId: String? ="",
    @Json(name = "sku") val sku: String? ="",
    @Json(name = "amount") val amount: String? ="",
)
