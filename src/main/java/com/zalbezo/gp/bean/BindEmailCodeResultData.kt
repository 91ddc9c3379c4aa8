package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Result of bindEmail, keyed like the other e-mail results.
 */
data class BindEmailCodeResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "info") val info: String? = ""
)
