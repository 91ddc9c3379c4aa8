package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Result of getOneStoreSubsOrder.
 */
data class OneStoreSubsOrderResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "message") val message: String? = ""
)
