package com.zalbezo.gp.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The one Moshi of the SDK, for the Retrofit converter and for parsing by hand. The beans are
 * Kotlin classes without generated adapters, so they are read through Kotlin reflection: an
 * absent key takes the default, and a required value that is missing fails the parse.
 */
object MoshiHelper {
    val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
}
