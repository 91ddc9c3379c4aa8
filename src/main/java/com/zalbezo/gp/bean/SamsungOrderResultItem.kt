/*
 * Moshi-mapped holder for the order id returned by a Samsung order result.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class SamsungOrderResultItem(
    @Json(name = "ey_order_id") val eyOrderId: String? = "" //订单号
)
