/*
 * Moshi model for one entry of a country selection list, made of ten nullable strings, each read
 * from the JSON key of the same name.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

/**
 * Instances sit in CountrySelectList.items, and every field defaults to an empty string when built
 * in code.
 */
data class CountrySelectItem(

    @Json(name = "enKey")
    val enKey: String? = "",

    @Json(name = "zhKey")
    val zhKey: String? = "",

    @Json(name = "thKey")
    val thKey: String? = "",

    @Json(name = "ruKey")
    val ruKey: String? = "",

    @Json(name = "ptKey")
    val ptKey: String? = "",

    @Json(name = "idKey")
    val idKey: String? = "",

    @Json(name = "esKey")
    val esKey: String? = "",

    @Json(name = "arKey")
    val arKey: String? = "",

    @Json(name = "shKey")
    val shKey: String? = "",

    @Json(name = "codeKey")
    val codeKey: String? = ""
)
