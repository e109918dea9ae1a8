package com.valsafen.android.internal.http

import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.Flow

/**
 * Collects a [Flow] of ByteArray chunks and returns a concatenated ByteArray.
 */
suspend fun flowToByteArray(flow: Flow<ByteArray>): ByteArray {
    val buffer = ByteArrayOutputStream()
    // Suspends until the flow completes. An empty flow yields an empty array.
    flow.collect { chunk ->
        buffer.write(chunk)
    }
    return buffer.toByteArray()
}
