package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Result of fbLogin, keyed like GoogleLoginResultData.
 */
data class FBLoginResultData(
    @Json(name = "Status") val status: String? = "",
    @Json(name = "Code") val code: String? = "",
    @Json(name = "Msg") val msg: String? = "",
    @Json(name = "isnew") val is_new: String? = "",
    @Json(name = "Sdkuid") val uid: String? = "",
    @Json(name = "eyou_is_bound") val eyou_is_bound: String? = ""
)
