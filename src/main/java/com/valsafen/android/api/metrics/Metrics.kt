/*
 * Playback statistics read through getters; the bandwidth estimate is a Double, while byte and
 * frame counts are Long.
 */
package com.valsafen.android.api.metrics

interface Metrics {
    fun getBufferedSegments(): BufferedSegments
    fun getCurrentBandwidthEstimate(): Double
    fun getTotalBytesLoaded(): Long
    fun getDroppedVideoFrames(): Long
    fun getCorruptedVideoFrames(): Long
    fun getTotalVideoFrames(): Long
}
