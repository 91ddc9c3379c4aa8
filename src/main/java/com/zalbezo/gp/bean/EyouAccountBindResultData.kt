package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Result of eyouAccountBind (a payload endpoint): lowercase keys, error text in message.
 */
data class EyouAccountBindResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "message") val message: String? = ""
)
