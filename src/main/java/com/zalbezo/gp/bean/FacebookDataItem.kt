package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * One app-scoped id of the user; "app" is required.
 */
data class FacebookDataItem(
    @Json(name = "id") val id: String? = "",
    @Json(name = "app") val app: FacebookAppItem
)
