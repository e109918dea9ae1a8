/*
 * An immutable count and total duration of buffered segments, compared by value.
 */
package com.valsafen.android.internal.metrics

import com.valsafen.android.api.metrics.BufferedSegments

data class BufferedSegmentsImpl(override val amount: Int, override val totalDuration: Double) : BufferedSegments
