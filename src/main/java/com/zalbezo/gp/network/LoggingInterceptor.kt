package com.zalbezo.gp.network

import com.zalbezo.gp.utils.LogUtil

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request line, and the response's code, time and body. Request bodies are not logged:
 * they carry the client secret and passwords, which the models keep out of their own logs.
 */
class LoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        LogUtil.d("--> ${request.method} ${request.url}")
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            LogUtil.d("<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = (System.nanoTime() - start) / 1_000_000
        // peekBody leaves the body unread for the converter.
        val body = response.peekBody(MAX_LOGGED_BODY).string()
        LogUtil.d("<-- ${response.code} ${request.url} (${tookMs}ms) $body")
        return response
    }

    private companion object {
        const val MAX_LOGGED_BODY = 64L * 1024
    }
}
