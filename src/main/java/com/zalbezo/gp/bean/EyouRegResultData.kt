package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Result of registerForEyou; Sdkuid is the new account's id, as in GoogleLoginResultData.
 */
data class EyouRegResultData(
    @Json(name = "Status") val status: String? = "",
    @Json(name = "Code") val code: String? = "",
    @Json(name = "Msg") val msg: String? = "",
    @Json(name = "Sdkuid") val uid: String? = ""
)
