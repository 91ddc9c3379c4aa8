/*
 * Moshi maps the capitalised Status, Code and Msg keys, plus a required FloatFBItem under info.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class FloatFBResultData(
    @Json(name = "Status") val status: String? = "",
    @Json(name = "Code") val code: String? = "",
    @Json(name = "Msg") val msg: String? = "",
    @Json(name = "info") val info: FloatFBItem
)
