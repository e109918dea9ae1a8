package com.valsafen.android.api.network.http

import java.net.URL

/**
 * The response to an [HTTPRequest], without its body.
 */
interface HTTPResponse {
    val request: HTTPRequest
    val url: URL
    val headers: Map<String, String>
    val status: Int
    val statusText: String?
}

/**
 * A response whose whole body is at hand.
 */
interface CompleteHTTPResponse : HTTPResponse {
    val body: ByteArray
}
