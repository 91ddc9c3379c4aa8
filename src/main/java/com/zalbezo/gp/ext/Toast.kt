package com.zalbezo.gp.ext

import android.content.Context
import android.widget.Toast

/** Function forms of Context.toastShort / Context.toastLong (own file: same JVM signatures). */
fun toastShort(context: Context, msg: String) = context.showToast(msg, Toast.LENGTH_SHORT)

fun toastLong(context: Context, msg: String) = context.showToast(msg, Toast.LENGTH_LONG)
