package com.valsafen.android.internal.http

import com.valsafen.android.api.network.http.CompleteHTTPResponse
import java.net.URL

/**
 * Takes a request's final fields, and the interceptor's own response if it gave one.
 */
fun interface RequestUpdater {
    fun update(
        method: String,
        url: URL,
        headers: Map<String, String>,
        body: ByteArray?,
        response: CompleteHTTPResponse?,
        connectTimeout: Int,
        readTimeout: Int,
    )
}
