package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Result of the bindAccountFor* calls.
 */
data class BindResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "message") val message: String? = ""
)
