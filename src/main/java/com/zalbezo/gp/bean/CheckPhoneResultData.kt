package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Result of checkBindPhone: Code "100" not bound, "109" bound.
 */
data class CheckPhoneResultData(
    @Json(name = "Status") val status: String? = "",
    @Json(name = "Code") val code: String? = "",
    @Json(name = "info") val info: String? = ""
)
