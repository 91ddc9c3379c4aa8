package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Result of receiveEmailCode, keyed like GetEmailCodeResultData.
 */
data class ReceiveEmailCodeResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "token") val token: String? = "",
    @Json(name = "info") val info: String? = ""
)
