/*
 * Maps the JSON "before" and "after" strings into two nullable fields.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class CursorsItem(
    @Json(name = "before") val before: String? = "", @Json(name = "after") val after: String? = ""
)
