/*
 * Holds the two quality-change event types of audio tracks, typed to AudioQuality.
 * VideoTrackEventTypes uses the same name strings for VideoQuality, but the instances differ and
 * are compared by identity.
 */
package com.valsafen.android.api.event.track.mediatrack.audio

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.NamedEventType
import com.valsafen.android.api.event.track.mediatrack.ActiveQualityChangedEvent
import com.valsafen.android.api.event.track.mediatrack.TargetQualityChangedEvent
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality

object AudioTrackEventTypes {
    @JvmField
    val ACTIVEQUALITYCHANGEDEVENT: EventType<ActiveQualityChangedEvent<AudioQuality>> = NamedEventType("activequalitychanged")

    @JvmField
    val TARGETQUALITYCHANGEDEVENT: EventType<TargetQualityChangedEvent<AudioQuality>> = NamedEventType("targetqualitychanged")
}
