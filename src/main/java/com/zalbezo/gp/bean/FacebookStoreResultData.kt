package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Result of uploadFBUserInfo; nothing reads it.
 */
data class FacebookStoreResultData(
    @Json(name = "Status") val status: String? = "",
    @Json(name = "Code") val code: String? = "",
    @Json(name = "Msg") val msg: String? = ""
)
