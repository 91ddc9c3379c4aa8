/*
 * Moshi maps the capitalised Status and Code keys and a lowercase message key.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class ForgetPwdResultData(
    @Json(name = "Status") val status: String? = "",
    @Json(name = "Code") val code: String? = "",
    @Json(name = "message") val message: String? = ""
)
