/*
 * Top level of the country selection payload: its "list" key holds the CountrySelectList groups.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class CountrySelectResultData(
    @Json(name = "list")
    val list: MutableList<CountrySelectList> = mutableListOf()
)
