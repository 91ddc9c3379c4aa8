/*
 * Moshi binds lowercase status, code and message keys into nullable strings that default to empty.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class FreePurchaseActionResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "message") val message: String? = ""
)
