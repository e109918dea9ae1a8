/*
 * Holds a request that an interceptor may edit before it is sent. Every property setter and
 * respondWith go through checkNotLocked, so edits are allowed only until finish runs. finish locks
 * the object and passes the final values, plus any response set through respondWith, to a
 * RequestUpdater. finish may run only once, and a second call throws IllegalStateException.
 */
package com.valsafen.android.internal.http

import com.valsafen.android.api.network.http.CompleteHTTPResponse
import com.valsafen.android.api.network.http.InterceptableHTTPRequest
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import java.net.URL

class InterceptableRequestImpl(
    method: String,
    url: URL,
    headers: Map<String, String>,
    body: ByteArray? = null,
    override val type: RequestType = RequestType.UNKNOWN,
    override val subType: RequestSubType = RequestSubType.UNKNOWN,
    override val mediaType: RequestMediaType = RequestMediaType.UNKNOWN,
    override val responseType: ResponseType = ResponseType.UNKNOWN,
    connectTimeout: Int = 30_000,
    readTimeout: Int = 30_000,
) : InterceptableHTTPRequest {
    
    /**
     * Set by finish and never cleared; once it is true, every setter and respondWith throw
     * IllegalStateException.
     */
    private var locked = false
    /**
     * Stays null unless respondWith was called before finish, and is handed to the updater as it
     * is.
     */
    private var response: CompleteHTTPResponse? = null
    
    override var method: String = method
        @Throws(IllegalStateException::class)
        set(value) {
            checkNotLocked()
            field = value
        }
    
    override var url: URL = url
        @Throws(IllegalStateException::class)
        set(value) {
            checkNotLocked()
            field = value
        }
    
    override var headers: Map<String, String> = headers
        @Throws(IllegalStateException::class)
        set(value) {
            checkNotLocked()
            field = value
        }
    
    override var body: ByteArray? = body
        @Throws(IllegalStateException::class)
        set(value) {
            checkNotLocked()
            field = value
        }
    
    override var connectTimeout: Int = connectTimeout
        @Throws(IllegalStateException::class)
        set(value) {
            checkNotLocked()
            field = value
        }
    
    override var readTimeout: Int = readTimeout
        @Throws(IllegalStateException::class)
        set(value) {
            checkNotLocked()
            field = value
        }
    
    internal fun finish(request: RequestUpdater) {
        check(!locked) { "Request has already been consumed" }
        locked = true
        // Reads the current property values, so the updater sees the last edits made before the
        // lock was set.
        request.update(method, url, headers, body, response, connectTimeout, readTimeout)
    }
    
    @Throws(IllegalStateException::class)
    override fun respondWith(response: CompleteHTTPResponse) {
        checkNotLocked()
        // A later call replaces an earlier response, and only the last one set before finish
        // reaches the updater.
        this.response = response
    }
    
    @Throws(IllegalStateException::class)
    fun checkNotLocked() {
        check(!locked) { "Cannot modify request after request interceptor has returned" }
    }
}
