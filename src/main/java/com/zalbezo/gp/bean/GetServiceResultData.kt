package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Service feature flags, each "1" on and anything else off.
 */
data class GetServiceResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "msg") val msg: String? = "",
    @Json(name = "share") val share: String? = "",
    @Json(name = "invite") val invite: String? = "",
    @Json(name = "like") val like: String? = "",
    @Json(name = "rate_flag") val rate_flag: String? = "",
    @Json(name = "payment_flag") val payment_flag: String? = "",
    @Json(name = "fb_flag") val fb_flag: String? = "",
    @Json(name = "show_bbs") val show_bbs: String? = "",
    @Json(name = "fb_group_flag") val fb_group_flag: String? = "",
    @Json(name = "del_account_flag") val isDeleteAccount: String? = "",
    @Json(name = "offline_flag") val isOfflineActivity: String? = ""
)
