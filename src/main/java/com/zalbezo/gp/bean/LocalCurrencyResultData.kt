/*
 * Moshi model for a local-currency lookup reply; every field is a nullable string defaulting to
 * empty, and key casing is mixed, with lowercase message among capitalized keys.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class LocalCurrencyResultData(
    @Json(name = "Status") val status: String? = "",
    @Json(name = "Code") val code: String? ="",
    @Json(name = "message") val message: String? ="",
    @Json(name = "Ip") val ip: String? ="",
    @Json(name = "IpGeo") val ipGeo: String? ="",
    @Json(name = "ContinentId") val continentId: String? ="",
)
