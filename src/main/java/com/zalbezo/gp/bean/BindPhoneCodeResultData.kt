package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Result of bindPhone. Status and Code are capitalised, like the other phone results.
 */
data class BindPhoneCodeResultData(
    @Json(name = "Status") val status: String? = "",
    @Json(name = "Code") val code: String? = "",
    @Json(name = "info") val info: String? = ""
)
