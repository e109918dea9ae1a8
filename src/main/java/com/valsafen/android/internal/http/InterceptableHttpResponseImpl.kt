package com.valsafen.android.internal.http

import com.valsafen.android.api.network.http.HTTPRequest
import com.valsafen.android.api.network.http.HTTPResponse
import java.net.URL
import kotlinx.coroutines.flow.Flow

/**
 * A response handed to interceptors: its headers can be changed and it carries the body flow.
 */
class InterceptableHttpResponseImpl(
    override val request: HTTPRequest,
    override val url: URL,
    override val headers: MutableMap<String, String>,
    override val status: Int,
    override val statusText: String?,
    val body: Flow<ByteArray>,
) : HTTPResponse
