package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Result of checkPlayerCommit.
 */
data class CheckPlayerCommitResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "message") val message: String? = ""
)
