/*
 * Holds the video-track counterparts of AudioTrackEventTypes. The name strings are the same, but
 * the types use VideoQuality, so a changed quality exposes width, height and frame rate.
 */
package com.valsafen.android.api.event.track.mediatrack.video

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.NamedEventType
import com.valsafen.android.api.event.track.mediatrack.ActiveQualityChangedEvent
import com.valsafen.android.api.event.track.mediatrack.TargetQualityChangedEvent
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality

object VideoTrackEventTypes {
    @JvmField
    val ACTIVEQUALITYCHANGEDEVENT: EventType<ActiveQualityChangedEvent<VideoQuality>> = NamedEventType("activequalitychanged")

    @JvmField
    val TARGETQUALITYCHANGEDEVENT: EventType<TargetQualityChangedEvent<VideoQuality>> = NamedEventType("targetqualitychanged")
}
