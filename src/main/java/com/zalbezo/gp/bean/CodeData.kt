/*
 * Maps a reply made of status, code and message strings plus a CodeItem nested under "data", which
 * has no default and can't be null.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class CodeData(
    @Json(name = "status")
    val status: String? = "",
    @Json(name = "code")
    val code: String? = "",
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "data")
    val data: CodeItem,
)
