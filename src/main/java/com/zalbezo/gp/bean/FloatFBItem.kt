package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Share picture and page link of the float ball's Facebook entry.
 */
data class FloatFBItem(
    @Json(name = "sharepic") val sharepic: String? = "",
    @Json(name = "url") val url: String? = ""
)
