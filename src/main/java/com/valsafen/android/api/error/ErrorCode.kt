/*
 * Failure causes carried by ValsaFenException and by CachingTaskError.
 */
package com.valsafen.android.api.error

enum class ErrorCode {
    MEDIA_LOAD_ERROR,
    MEDIA_NOT_SUPPORTED,
    MEDIA_DECODE_ERROR,
    NETWORK_ERROR,
    NETWORK_TIMEOUT,
    CACHE_SOURCE_ERROR,
}
