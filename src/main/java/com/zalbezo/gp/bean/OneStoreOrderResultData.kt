package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Result of getOneStoreOrder.
 */
data class OneStoreOrderResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "message") val message: String? = ""
)
