/*
 * Drives launchCoroutine against a local HTTP server to check how it reports failed calls.
 * startServer binds a loopback server whose every path answers 200, and builds an EyouApiService
 * on it with the shared Moshi instance. track runs one userLoginTrack call and returns the
 * exception handed to the error callback, while await drives the main looper until the job
 * completes. One test reads the unusable reply. The other stops the server first, so the call
 * cannot connect.
 */
package com.zalbezo.gp.network

import android.app.Application
import android.os.Looper

import com.squareup.moshi.JsonDataException
import com.sun.net.httpserver.HttpServer
import com.zalbezo.common.R

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress

import kotlinx.coroutines.Job

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * A failed request reaches the caller's onError, after a toast that tells a network failure
 * from a reply that could not be read.
 */
@RunWith(RobolectricTestRunner::class)
class CoroutinesExtTest {

    private lateinit var server: HttpServer
    private lateinit var service: EyouApiService
    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // A reply without the required "data" object.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val body = """{"status":"1","code":"100"}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // Port 0 above lets the system pick a free port, which the base URL reads back from
        // server.address.
        service = Retrofit.Builder()
            .baseUrl("http://localhost:${server.address.port}/")
            .addConverterFactory(MoshiConverterFactory.create(MoshiHelper.moshi))
            .build()
            .create(EyouApiService::class.java)
    }

    @After
    fun stopServer() = server.stop(0)

    private fun track(): Exception {
        var caught: Exception? = null
        val job = launchCoroutine(context, {
            service.userLoginTrack(hashMapOf<String, String?>("game_id" to "1", "user_id" to "u1"))
        }, { caught = it })
        await(job)
        // Throws NullPointerException if the error callback never ran, for example when the call
        // succeeded.
        return caught!!
    }

    private fun await(job: Job) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One more pass after completion, so work the job posted to the main looper as it finished
        // runs before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(job.isCompleted)
    }

    @Test
    fun unreadableReplyReportsJsonError() {
        val e = track()
        assertTrue(e.toString(), e is JsonDataException)
        assertEquals(context.getString(R.string.json_parse_exception_text), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun networkFailureReportsNetworkError() {
        // With the listener closed, the connection fails, giving an IOException instead of a parse
        // error.
        server.stop(0)
        val e = track()
        assertTrue(e.toString(), e is IOException)
        assertEquals(context.getString(R.string.network_error_text), ShadowToast.getTextOfLatestToast())
    }
}
