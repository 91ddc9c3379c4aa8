/*
 * Moshi-mapped result of a password change by phone; unlike the email variant, its Status and Code
 * keys are capitalized.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class UpdatePwdByPhoneResultData(
    @Json(name = "Status") val status: String? = "",         //提交状态
    @Json(name = "Code") val code: String? = "",             //提交code
    @Json(name = "info") val info: String? = ""
)
