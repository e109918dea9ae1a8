package com.valsafen.android.api.cache

import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.timerange.TimeRanges

/**
 * Caches one source for offline playback: [start], [pause] and [remove] it, and read how far it got.
 */
interface CachingTask {
    fun getId(): String
    fun getSource(): SourceDescription
    fun getParameters(): CachingParameters
    fun getProgressNotificationId(): Int?
    fun getStatusNotificationId(): Int?
    fun getError(): CachingTaskError?
    fun getStatus(): CachingTaskStatus
    fun getBytes(): Long
    fun getDuration(): Double
    fun getCached(): TimeRanges
    fun getSecondsCached(): Double
    fun getPercentageCached(): Double
    fun getBytesCached(): Long
    fun start()
    fun pause()
    fun remove()
    fun license(): CachingTaskLicense
}
