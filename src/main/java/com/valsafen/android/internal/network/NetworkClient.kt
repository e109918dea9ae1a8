/*
 * Wraps a GET as an interceptable request, whose finish hands the callback the final method, URL,
 * headers, body and timeouts, or an interceptor's complete answer. An answer becomes a response
 * with a one-chunk body and never touches the network. Otherwise an HttpURLConnection is opened
 * with the final values. The body flow is cold: the stream is read, and the connection
 * disconnected, only when the flow is collected.
 */
package com.valsafen.android.internal.network

import com.valsafen.android.internal.http.HttpResponseImpl
import com.valsafen.android.internal.http.InterceptableRequestImpl
import java.net.HttpURLConnection
import java.net.URL
import java.util.TreeMap
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Makes HTTP requests with HttpURLConnection. [get] blocks until the response headers are in,
 * so call it off the main thread; the body is read as its flow is collected.
 */
class NetworkClient {
    fun get(url: String, headers: Map<String, String>): HttpResponseImpl {
        val request = InterceptableRequestImpl("GET", URL(url), headers)
        // Assigned inside the finish callback; reading it at the return needs that callback to
        // have run first, or lateinit throws.
        lateinit var response: HttpResponseImpl
        request.finish { finalMethod, finalUrl, finalHeaders, body, answer, connectTimeout, readTimeout ->
            response = if (answer != null) {
                HttpResponseImpl(request, answer.url, answer.headers, answer.status, answer.statusText, flowOf(answer.body))
            } else {
                val connection = finalUrl.openConnection() as HttpURLConnection
                connection.requestMethod = finalMethod
                connection.connectTimeout = connectTimeout
                connection.readTimeout = readTimeout
                finalHeaders.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                if (body != null) {
                    connection.doOutput = true
                    connection.outputStream.use { it.write(body) }
                }
                // Reading responseCode sends the request and waits for the status line.
                val status = connection.responseCode
                // Header names are matched without regard to case.
                val responseHeaders = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
                // HttpURLConnection lists the status line under a null name, which is skipped
                // here; a header with several values is joined, so two values a and b become "a,
                // b".
                connection.headerFields.forEach { (name, values) -> if (name != null) responseHeaders[name] = values.joinToString(", ") }
                val bodyFlow = flow {
                    try {
                        (if (status >= 400) connection.errorStream else connection.inputStream)?.use { input ->
                            val buffer = ByteArray(64 * 1024)
                            // Error statuses are read from errorStream; each emit copies only the
                            // filled part of the reused 64 KB buffer, so a 1000-byte read emits
                            // 1000 bytes, and -1 ends the loop.
                            var read = input.read(buffer)
                            while (read >= 0) {
                                emit(buffer.copyOf(read))
                                read = input.read(buffer)
                            }
                        }
                    } finally {
                        // Runs whether the body was read to the end, failed, or was stopped early
                        // by the collector, for example by takeWhile.
                        connection.disconnect()
                    }
                }
                HttpResponseImpl(request, finalUrl, responseHeaders, status, connection.responseMessage, bodyFlow)
            }
        }
        return response
    }
}
