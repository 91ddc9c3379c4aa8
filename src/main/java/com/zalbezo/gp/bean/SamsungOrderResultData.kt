package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * "data" is required and non-null, as in GoogleOrderResultData.
 */
data class SamsungOrderResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "message") val message: String? = "",
    @Json(name = "data") val data: SamsungOrderResultItem
)
