package com.zalbezo.gp.ext

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows a toast from any thread (billing and network callbacks call these off the main thread).
 */
internal fun Context.showToast(text: CharSequence, duration: Int) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(this, text, duration).show()
    } else {
        Handler(Looper.getMainLooper()).post { Toast.makeText(this, text, duration).show() }
    }
}

fun Context.toastShort(msg: String) = showToast(msg, Toast.LENGTH_SHORT)

fun Context.toastShort(@StringRes resId: Int) = showToast(getString(resId), Toast.LENGTH_SHORT)

fun Context.toastLong(msg: String) = showToast(msg, Toast.LENGTH_LONG)
