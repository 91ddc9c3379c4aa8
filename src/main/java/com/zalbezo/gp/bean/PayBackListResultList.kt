package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * The unpaid orders and the hours left to pay them back.
 */
data class PayBackListResultList(
    @Json(name = "data") val data: MutableList<PayBackListResultItem> = mutableListOf(),
    @Json(name = "backLimitTime") val limitTime: String? = ""
)
