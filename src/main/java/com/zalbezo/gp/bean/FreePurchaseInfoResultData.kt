/*
 * Moshi binds lowercase status, code and message strings, plus a required FloatFBItem-free data
 * object of type FreePurchaseInfoResultItem.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class FreePurchaseInfoResultData(
    @Json(name = "status") val status: String? = "",
    @Json(name = "code") val code: String? = "",
    @Json(name = "message") val message: String? = "",
    @Json(name = "data") val data: FreePurchaseInfoResultItem
)
