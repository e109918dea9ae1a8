// Stand-in for the player core's metrics: keeps the figures it is told and answers them.
package com.valsafen.android.core.player.metrics

import com.valsafen.android.api.metrics.BufferedSegments
import com.valsafen.android.internal.metrics.BufferedSegmentsImpl

/**
 * The core's playback figures.
 */
class MetricsBridge {
    var buffered = BufferedSegmentsBridge(0, 0.0)
    var currentBandwidthEstimate = 0.0
    var totalBytesLoaded = 0L
    var droppedVideoFrames = 0L
    var corruptedVideoFrames = 0L
    var totalVideoFrames = 0L

    fun getBufferedSegments() = buffered
}

/**
 * The core's buffered segments.
 */
class BufferedSegmentsBridge(val amount: Int, val totalDuration: Double) {
    fun toReadonly(): BufferedSegments = BufferedSegmentsImpl(amount, totalDuration)
}
