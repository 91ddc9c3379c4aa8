/*
 * Holds the inner "data" string of the object that CodeData nests under its own "data" key.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class CodeItem(
    @Json(name = "data")
    val data: String? = ""
)
