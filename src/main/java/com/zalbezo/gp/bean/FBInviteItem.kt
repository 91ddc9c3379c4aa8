package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * One invite reward step; complete "1" when reached.
 */
data class FBInviteItem(
    @Json(name = "targetlogo") val targetlogo: String? = "",
    @Json(name = "targetnum") val targetnum: String? = "",
    @Json(name = "packcomtent") val packcomtent: String? = "",
    @Json(name = "complete") val complete: String? = ""
)
