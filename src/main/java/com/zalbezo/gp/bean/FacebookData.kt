package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Graph ids_for_business reply: the user's ids in each app of the business.
 */
data class FacebookData(
    @Json(name = "data") val data: MutableList<FacebookDataItem> = mutableListOf()
)
