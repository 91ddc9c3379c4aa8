package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * The app of one Facebook business id entry.
 */
data class FacebookAppItem(
    @Json(name = "id") val id: String? = ""
)
