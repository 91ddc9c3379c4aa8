package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * One Facebook like task; complete "1" when done.
 */
data class FBLikeItem(
    @Json(name = "logo") val logo: String? = "",
    @Json(name = "title") val title: String? = "",
    @Json(name = "content") val content: String? = "",
    @Json(name = "complete") val complete: String? = ""
)
