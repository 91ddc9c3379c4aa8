/*
 * Shorthands that read color, drawable, integer and boolean resources from a Context; color and
 * drawable go through ContextCompat so the context's theme applies across API levels, while
 * integer and boolean read Resources directly.
 */
package com.zalbezo.gp.ext

import android.content.Context
import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.core.content.ContextCompat

inline fun Context.getCompatColor(@ColorRes id: Int) = ContextCompat.getColor(this, id)

inline fun Context.getCompatDrawable(@DrawableRes id: Int) = ContextCompat.getDrawable(this, id)

inline fun Context.getInteger(@IntegerRes id: Int) = resources.getInteger(id)

inline fun Context.getBoolean(@BoolRes id: Int) = resources.getBoolean(id)
