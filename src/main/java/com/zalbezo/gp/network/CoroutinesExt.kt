/*
 * Runs background work in coroutines and turns failures into log lines and optional toasts.
 * launchCoroutine starts on the main dispatcher and runs onStart on the IO dispatcher. On any
 * Exception it toasts from the main thread, then passes the exception to the caller's onError.
 */
package com.zalbezo.gp.network

import android.content.Context

import com.zalbezo.common.R
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.utils.LogUtil
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each call creates its own MainScope, so cancelScope does not stop coroutines started here.
 */
fun launchCoroutine(
    context: Context,
    onStart: suspend CoroutineScope.() -> Unit,
    onError: suspend (Exception) -> Unit,
    showErrorToast: Boolean = true
) = MainScope().launch {
    try {
        withContext(Dispatchers.IO) {
            onStart()
        }
    } catch (e: Exception) {
        // With three arguments this resolves to the private top-level onError, not the lambda, so
        // logging and the toast come before the caller's handler.
        onError(e, showErrorToast, context)
        onError(e)
    }
}

/**
 * The same launch, called on the Context itself.
 */
@JvmName("launchCoroutineOn")
fun Context.launchCoroutine(
    onStart: suspend CoroutineScope.() -> Unit,
    onError: suspend (Exception) -> Unit,
    showErrorToast: Boolean = true
) = launchCoroutine(this, onStart, onError, showErrorToast)

suspend fun <T> onMainThread(block: () -> T): T {
    return withContext(Dispatchers.Main) {
        block.invoke()
    }
}

/**
 * 取消协程作用域
 */
fun cancelScope() {
    mScope.cancel()
}

/**
 * Created on first access. After cancelScope, coroutines launched in it are cancelled at once.
 */
val mScope: CoroutineScope by lazy { MainScope() }

/**
 * JSON data or encoding errors get the parse message and every other exception gets the network
 * message. The log line is written even when showErrorToast is false.
 */
private fun onError(e: Exception, showErrorToast: Boolean, context: Context) {
    LogUtil.d(e.toString())
    if (e is JsonDataException || e is JsonEncodingException) {
        if (showErrorToast) {
            val errorInfo = context.resources.getString(R.string.json_parse_exception_text)
            context.toastShort(errorInfo)
        }
    } else {
        if (showErrorToast) {
            val errorInfo = context.resources.getString(R.string.network_error_text)
            context.toastShort(errorInfo)
        }
    }
}
