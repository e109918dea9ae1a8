package com.valsafen.android.api.network.http

import java.net.URL

/**
 * An HTTP request that the SDK makes.
 */
interface HTTPRequest {
    val method: String
    val url: URL
    val headers: Map<String, String>
    val body: ByteArray?
    val type: RequestType
    val subType: RequestSubType
    val mediaType: RequestMediaType
    val responseType: ResponseType
    val connectTimeout: Int
    val readTimeout: Int
}

/**
 * A request that an interceptor may change, or answer itself with [respondWith].
 */
interface InterceptableHTTPRequest : HTTPRequest {
    override var method: String
    override var url: URL
    override var headers: Map<String, String>
    override var body: ByteArray?
    override var connectTimeout: Int
    override var readTimeout: Int

    fun respondWith(response: CompleteHTTPResponse)
}
