/*
 * Tests the HTTP request and response wrappers. A response body given as a flow of chunks is
 * joined into one array and can be taken only once, whether through getBody, toInterceptable or
 * getBodyAsFlow. A request can be edited until finish hands its method, URL, headers, body, preset
 * response and timeouts to a RequestUpdater. After finish, every setter, respondWith and finish
 * itself throw IllegalStateException.
 */
package com.valsafen.android.internal.http

import com.valsafen.android.api.network.http.CompleteHTTPResponse
import java.net.URL
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class HttpTest {
    private val url = URL("http://127.0.0.1/a")
    private val request = InterceptableRequestImpl("GET", url, mapOf("h" to "1"))
    private fun response() = HttpResponseImpl(request, url, mapOf("k" to "v"), 200, "OK",
        flowOf("ab".toByteArray(), "c".toByteArray()))

    @Test
    fun bodyIsJoinedAndHandedOutOnce(): Unit = runBlocking {
        val response = response()
        // The chunks "ab" and "c" join into "abc".
        assertArrayEquals("abc".toByteArray(), response.getBody())
        // getBody suspends, so the second call runs inside runBlocking; it throws because the body
        // was already taken.
        assertThrows(IllegalStateException::class.java) { runBlocking { response.getBody() } }
        val original = response()
        val interceptable = original.toInterceptable()
        assertEquals(mapOf("k" to "v"), interceptable.headers)
        assertArrayEquals("abc".toByteArray(), flowToByteArray(interceptable.body))
        // toInterceptable has taken the body, so the original response can no longer give it as a
        // flow.
        assertThrows(IllegalStateException::class.java) { original.getBodyAsFlow() }
    }

    @Test
    fun requestIsEditableUntilFinish() {
        val answer = object : CompleteHTTPResponse {
            override val request = this@HttpTest.request
            override val url = this@HttpTest.url
            override val headers = emptyMap<String, String>()
            override val status = 204
            override val statusText: String? = null
            override val body = byteArrayOf()
        }
        var handed: List<Any?>? = null
        val updater = RequestUpdater { method, u, headers, body, response, connect, read ->
            handed = listOf(method, u, headers, body?.toList(), response, connect, read)
        }
        request.method = "POST"
        request.headers = mapOf("h" to "2")
        request.body = byteArrayOf(1)
        request.readTimeout = 5
        request.respondWith(answer)
        request.finish(updater)
        // connectTimeout was never set, so the updater gets 30 000; the readTimeout of 5 and the
        // other edits arrive as set.
        assertEquals(listOf("POST", url, mapOf("h" to "2"), listOf<Byte>(1), answer, 30_000, 5), handed)
        // Each edit after finish throws, and so does a second finish.
        listOf({ request.method = "PUT" }, { request.url = url }, { request.headers = emptyMap() },
            { request.body = null }, { request.connectTimeout = 1 }, { request.readTimeout = 1 },
            { request.respondWith(answer) }, { request.finish(updater) })
            .forEach { assertThrows(IllegalStateException::class.java, it) }
    }
}
