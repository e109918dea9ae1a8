package com.valsafen.android.internal.caching

import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.internal.timerange.TimeRangesConverter

/**
 * A caching task's status and how far it got; [percentageCached] is a fraction from 0 to 1.
 */
class CachingTaskProgress {
    var status = CachingTaskStatus.IDLE
    var bytes = 0L
    var bytesCached = 0L
    var duration = 0.0
    var secondsCached = 0.0
    var percentageCached = 0.0
    var cached: TimeRanges = TimeRangesConverter(emptyList())
}
