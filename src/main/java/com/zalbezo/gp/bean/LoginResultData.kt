/*
 * Login reply shaped like the order reply: optional status strings, plus a LoginResultItem under
 * data with no default and no null.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class LoginResultData(
    @Json(name = "status") val status: String? ="",
    @Json(name = "code") val code: String? ="",
    @Json(name = "message") val message: String? ="",
    @Json(name = "data") val data: LoginResultItem
)
