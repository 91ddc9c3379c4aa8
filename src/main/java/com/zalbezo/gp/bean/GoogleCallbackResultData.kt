package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Server acknowledgement of a reported purchase (payload endpoint: lowercase keys).
 */
data class GoogleCallbackResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "message") val message: String? = ""
)
