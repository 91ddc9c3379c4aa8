package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * "list" is required and non-null, so replies without it fail to decode.
 */
data class PayBackListResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "message") val message: String? = "",
    @Json(name = "list") val list: PayBackListResultList
)
