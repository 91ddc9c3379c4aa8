/*
 * Moshi binds lowercase status, code, token and info keys. Here info is a plain string, not an
 * object.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class GetEmailCodeResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "token") val token: String? = "",
    @Json(name = "info") val info: String? = ""
)
