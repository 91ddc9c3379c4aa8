package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Facebook invite campaign: status "2" ok, "1" no campaign; the counts are decimal text.
 */
data class FBInviteListResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "msg") val msg: String? = "",
    @Json(name = "id") val id: String? = "",
    @Json(name = "invitelang") val invitelang: String? = "",
    @Json(name = "maxinvitenum") val maxinvitenum: String? = "",
    @Json(name = "invitenum") val invitenum: String? = "",
    @Json(name = "explain") val explain: String? = "",
    @Json(name = "data") val data: MutableList<FBInviteItem> = mutableListOf()
)
