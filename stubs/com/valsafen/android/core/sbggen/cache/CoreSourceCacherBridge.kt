package com.valsafen.android.core.sbggen.cache

import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.core.cache.SourceCacher
import com.valsafen.android.core.jsenv.http.HttpClientBridge
import com.valsafen.android.internal.timerange.TimeRange

/**
 * Stand-in for the player core's cacher of non-progressive sources: it keeps what it is told and
 * reports LOADING on start and IDLE on pause. The core's other reports are calls on its listener
 * (the task), which a test makes in the core's place.
 */
class CoreSourceCacherBridge : SourceCacher {
    override var bytes = 0L
    override var bytesCached = 0L
    override var duration = 0.0
    override var cached = emptyList<TimeRange>()
    override var secondsCached = 0.0
    override var percentageCached = 0.0

    var id: String? = null
    var listener: SourceCacher.EventsListener? = null
    val renewals = mutableListOf<DRMConfiguration?>()
    var filesRemoved = false

    override fun init(id: String, source: SourceDescription, parameters: CachingParameters, httpClientBridge: HttpClientBridge) {
        this.id = id
    }

    override fun setEventsListener(listener: SourceCacher.EventsListener) {
        this.listener = listener
    }

    override fun start() {
        listener?.onStateChange(CachingTaskStatus.LOADING)
    }

    override fun pause() {
        listener?.onStateChange(CachingTaskStatus.IDLE)
    }

    override fun renew(drmConfiguration: DRMConfiguration?) {
        renewals.add(drmConfiguration)
    }

    override fun removeFiles() {
        filesRemoved = true
    }

    override fun removeAll() {
        filesRemoved = true
    }
}
