package com.valsafen.android.api.metrics

/**
 * The media segments in the buffer: how many, and how many seconds they hold.
 */
interface BufferedSegments {
    val amount: Int
    val totalDuration: Double
}
