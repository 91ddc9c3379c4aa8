package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Facebook like tasks: status "2" ok, "0" error.
 */
data class FBLikeListResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "msg") val msg: String? = "",
    @Json(name = "explain") val explain: String? = "",
    @Json(name = "likelink") val likelink: String? = "",
    @Json(name = "data") val data: MutableList<FBLikeItem> = mutableListOf()
)
