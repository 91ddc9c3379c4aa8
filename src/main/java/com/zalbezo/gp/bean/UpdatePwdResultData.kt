package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Result of updatePwd.
 */
data class UpdatePwdResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "info") val info: String? = ""
)
