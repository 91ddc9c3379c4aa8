package com.zalbezo.gp.lang

import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * The language the UI runs in, read from the context's configuration.
 */
object LanContextWrapper {

    private fun locale(context: Context): Locale =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.resources.configuration.locales[0]
        else @Suppress("DEPRECATION") context.resources.configuration.locale

    /** Language code of the current locale: "en", "es", ... */
    fun getCountry(context: Context): String = locale(context).language

    /** The current locale as a language tag, the form the SP "lang" value takes: "en-US". */
    fun getLanguage(context: Context): String = locale(context).toLanguageTag()
}
