/*
 * Holds a Moshi-parsed Google login reply: capitalized JSON keys such as Sdkuid map to nullable
 * string properties, each defaulting to an empty string.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class GoogleLoginResultData(
    @Json(name = "Status") val status: String? = "",
    @Json(name = "Code") val code: String? ="",
    @Json(name = "Msg") val msg: String? = "",
    @Json(name = "isnew") val is_new: String? = "",
    @Json(name = "Sdkuid") val uid: String? = "",
    @Json(name = "eyou_is_bound") val eyou_is_bound: String? = ""
)
