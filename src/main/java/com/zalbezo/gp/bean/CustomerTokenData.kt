/*
 * Reads status, code, token and userid as flat nullable strings, with no nested data object.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class CustomerTokenData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "token") val token: String? = "",
    @Json(name = "userid") val userid: String? = ""
)
