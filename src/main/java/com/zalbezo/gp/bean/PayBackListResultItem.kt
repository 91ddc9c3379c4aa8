package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * One unpaid order; repay_status "0" owed, "1" repaid.
 */
data class PayBackListResultItem(
    @Json(name = "product") val product: String? = "",
    @Json(name = "sku") val sku: String? = "",
    @Json(name = "ey_order_id") val orderId: String? = "",
    @Json(name = "amount") val amount: String? = "",
    @Json(name = "currency") val currency: String? = "",
    @Json(name = "repay_status") val repayStatus: String? = ""
)
