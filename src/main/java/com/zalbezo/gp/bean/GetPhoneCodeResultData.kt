/*
 * This has the same fields as GetEmailCodeResultData, but Status and Code are capitalised, so
 * Moshi reads different JSON keys.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class GetPhoneCodeResultData(
    @Json(name = "Status") val status: String? = "",
    @Json(name = "Code") val code: String? = "",
    @Json(name = "token") val token: String? = "",
    @Json(name = "info") val info: String? = ""
)
