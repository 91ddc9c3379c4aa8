package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Facebook share task: status "2" ok, "1" no campaign; isend "1" when shared.
 */
data class FBShareResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "msg") val msg: String? = "",
    @Json(name = "shareExplain") val shareExplain: String? = "",
    @Json(name = "sharelink") val sharelink: String? = "",
    @Json(name = "isend") val isend: String? = "",
    @Json(name = "sharepic") val sharepic: String? = ""
)
