/*
 * Checks that MetricsAdapter reads each figure from its MetricsBridge at call time. The values are
 * set on the bridge after the adapter is built, so a copy taken at construction would fail these
 * assertions.
 */
package com.valsafen.android.internal.metrics

import com.valsafen.android.core.player.metrics.BufferedSegmentsBridge
import com.valsafen.android.core.player.metrics.MetricsBridge
import org.junit.Assert.*
import org.junit.Test

class MetricsAdapterTest {
    @Test
    fun readsEveryFigureFromBridgeOnEachCall() {
        val bridge = MetricsBridge()
        val metrics = MetricsAdapter(bridge)
        bridge.buffered = BufferedSegmentsBridge(2, 4.0)
        bridge.currentBandwidthEstimate = 3.0
        bridge.totalBytesLoaded = 4
        bridge.droppedVideoFrames = 5
        bridge.corruptedVideoFrames = 6
        bridge.totalVideoFrames = 7
        // The comparison uses equals on the buffered segments, built from the bridge's count and
        // duration.
        assertEquals(BufferedSegmentsImpl(2, 4.0), metrics.getBufferedSegments())
        assertEquals(listOf(3.0, 4L, 5L, 6L, 7L), with(metrics) { listOf(getCurrentBandwidthEstimate(),
            getTotalBytesLoaded(), getDroppedVideoFrames(), getCorruptedVideoFrames(), getTotalVideoFrames()) })
    }
}
