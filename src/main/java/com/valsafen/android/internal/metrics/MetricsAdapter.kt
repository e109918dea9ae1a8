/*
 * Exposes player metrics through the public Metrics interface by reading each value from a
 * MetricsBridge on every call, without storing any value itself. Buffered segments are converted
 * with toReadonly before they are returned.
 */
package com.valsafen.android.internal.metrics

import com.valsafen.android.api.metrics.BufferedSegments
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.core.player.metrics.MetricsBridge

class MetricsAdapter(private val metricsBridge: MetricsBridge) : Metrics {

    override fun getBufferedSegments(): BufferedSegments {
        return metricsBridge.getBufferedSegments().toReadonly()
    }

    override fun getCurrentBandwidthEstimate(): Double {
        return metricsBridge.currentBandwidthEstimate
    }

    override fun getTotalBytesLoaded(): Long {
        return metricsBridge.totalBytesLoaded
    }

    override fun getDroppedVideoFrames(): Long {
        return metricsBridge.droppedVideoFrames
    }

    override fun getCorruptedVideoFrames(): Long {
        return metricsBridge.corruptedVideoFrames
    }

    override fun getTotalVideoFrames(): Long {
        return metricsBridge.totalVideoFrames
    }

}
