package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Payload of the loginFor* and createAccount results.
 */
data class LoginResultItem(
    @Json(name = "uid") val uid: String? = ""
)
