/*
 * Groups CountrySelectItem entries under a title; items is a mutable list that starts empty by
 * default.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class CountrySelectList(
    @Json(name = "title")
    val title: String? = "",
    @Json(name = "items")
    val items: MutableList<CountrySelectItem> = mutableListOf()
)
