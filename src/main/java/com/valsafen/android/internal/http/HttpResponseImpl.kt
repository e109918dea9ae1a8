/*
 * Wraps a received response whose body is a one-shot Flow of byte chunks. getBodyAsFlow hands the
 * flow out once and then clears it, so getBody, toInterceptable and getBodyAsFlow share a single
 * use of the body; after any one of them runs, the next call to any of them throws
 * IllegalStateException.
 */
package com.valsafen.android.internal.http

import com.valsafen.android.api.network.http.HTTPRequest
import com.valsafen.android.api.network.http.HTTPResponse
import java.net.URL
import kotlinx.coroutines.flow.Flow

class HttpResponseImpl(
    override val request: HTTPRequest,
    override val url: URL,
    override val headers: Map<String, String>,
    override val status: Int,
    override val statusText: String?,
    bodyFlow: Flow<ByteArray>
) : HTTPResponse {
    
    private var remainingBodyFlow: Flow<ByteArray>? = bodyFlow
    
    fun toInterceptable(): InterceptableHttpResponseImpl {
        // Headers are copied into a mutable map so that edits on the interceptable copy do not
        // reach this response.
        return InterceptableHttpResponseImpl(request, url, headers.toMutableMap(), status, statusText, getBodyAsFlow())
    }
    
    suspend fun getBody(): ByteArray {
        return flowToByteArray(getBodyAsFlow())
    }
    
    fun getBodyAsFlow(): Flow<ByteArray> {
        return (remainingBodyFlow ?: throw IllegalStateException("Response body already consumed")).also {
            remainingBodyFlow = null
        }
    }
}
