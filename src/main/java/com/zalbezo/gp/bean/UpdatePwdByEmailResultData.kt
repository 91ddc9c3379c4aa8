/*
 * Moshi-mapped result of a password change by email, read from the lowercase status and code keys.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class UpdatePwdByEmailResultData(
    @Json(name = "status") val status: String? = "",         //修改结果状态
    @Json(name = "code") val code: String? = "",             //修改结果code
    @Json(name = "info") val info: String? = ""
)
