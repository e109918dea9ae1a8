package com.valsafen.android.core.cache

import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.core.jsenv.http.HttpClientBridge
import com.valsafen.android.internal.timerange.TimeRange
import java.util.UUID

/**
 * Caches one task's source and reports to its [EventsListener]; [percentageCached] is a fraction.
 */
interface SourceCacher {
    val bytes: Long
    val bytesCached: Long
    val duration: Double
    val cached: List<TimeRange>
    val secondsCached: Double
    val percentageCached: Double

    fun init(id: String, source: SourceDescription, parameters: CachingParameters, httpClientBridge: HttpClientBridge)
    fun setEventsListener(listener: EventsListener)
    fun start()
    fun pause()
    fun renew(drmConfiguration: DRMConfiguration?)
    fun removeFiles()
    fun removeAll()

    /**
     * What a cacher reports: status changes, progress (read from the cacher), errors and the
     * creation of an offline DRM licence.
     */
    interface EventsListener {
        fun onStateChange(status: CachingTaskStatus)
        fun onProgress()
        fun onError(error: CachingTaskError)
        fun onStartOfflineLicenseCreation()
        fun onFinishOfflineLicenseCreation()
        fun onOfflineLicenseEvent(licenseKeyIds: MutableList<UUID>, error: CachingTaskError?, removeFiles: Boolean)
    }
}
