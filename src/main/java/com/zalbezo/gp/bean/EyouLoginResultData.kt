package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Result of eyouLogin. Sdkuid is the id handed to the game, Uid the account id.
 */
data class EyouLoginResultData(
    @Json(name = "Status") val status: String? = "",
    @Json(name = "Code") val code: String? = "",
    @Json(name = "Msg") val msg: String? = "",
    @Json(name = "Sdkuid") val sdkuid: String? = "",
    @Json(name = "Uid") val uid: String? = ""
)
