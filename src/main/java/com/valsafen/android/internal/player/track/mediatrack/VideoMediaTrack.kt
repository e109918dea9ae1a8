/*
 * Video counterpart of AudioMediaTrack, built on InternalMediaTrack, that turns quality changes
 * into dispatched video events stamped with the current time. activeQualityChanged stores the
 * quality before dispatching, so a listener that calls getActiveQuality sees the new one.
 * targetQualityChanged only dispatches the given list, and the stored target qualities stay as
 * they were.
 */
package com.valsafen.android.internal.player.track.mediatrack

import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.internal.quality.list.QualityListImpl
import com.valsafen.android.internal.videoevent.VideoActiveQualityChangedEvent
import com.valsafen.android.internal.videoevent.VideoTargetQualityChangedEvent
import java.util.Date

internal class VideoMediaTrack(
        uid: String?,
        index: Int,
        id: String?,
        label: String?,
        language: String?,
        qualities: List<VideoQuality> = emptyList(),
        targetQualities: List<VideoQuality> = emptyList(),
        activeQuality: VideoQuality? = null,
        adapter: InternalMediaTrack.Adapter<VideoQuality>)
    : InternalMediaTrack<VideoQuality>(uid, index, id, label, language, qualities, targetQualities, activeQuality, adapter) {

    fun activeQualityChanged(quality: VideoQuality) {
        setActiveQuality(quality)
        // Each event gets a new Date taken at the moment of dispatch.
        dispatchEvent(VideoActiveQualityChangedEvent(
            VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT, Date(),
            quality))
    }

    fun targetQualityChanged(qualities: QualityListImpl<VideoQuality>) {
        dispatchEvent(VideoTargetQualityChangedEvent(
            VideoTrackEventTypes.TARGETQUALITYCHANGEDEVENT, Date(),
            qualities))
    }
}
