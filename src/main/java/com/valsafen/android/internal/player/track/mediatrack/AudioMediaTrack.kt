/*
 * Audio specialization of InternalMediaTrack that turns quality changes into dispatched events
 * stamped with the current time. activeQualityChanged stores the new quality before dispatching an
 * active-quality event, so listeners that read the track see the new value. targetQualityChanged
 * only dispatches an event carrying the given list and does not update the track's stored target
 * qualities.
 */
package com.valsafen.android.internal.player.track.mediatrack

import com.valsafen.android.api.event.track.mediatrack.audio.AudioTrackEventTypes
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.internal.audioevent.AudioActiveQualityChangedEvent
import com.valsafen.android.internal.audioevent.AudioTargetQualityChangedEvent
import com.valsafen.android.internal.quality.list.QualityListImpl
import java.util.Date

internal class AudioMediaTrack(
        uid: String?,
        index: Int,
        id: String?,
        label: String?,
        language: String?,
        qualities: List<AudioQuality> = emptyList(),
        targetQualities: List<AudioQuality> = emptyList(),
        activeQuality: AudioQuality? = null,
        adapter: InternalMediaTrack.Adapter<AudioQuality>)
    : InternalMediaTrack<AudioQuality>(uid, index, id, label, language, qualities, targetQualities, activeQuality, adapter) {

    fun activeQualityChanged(quality: AudioQuality) {
        setActiveQuality(quality)
        dispatchEvent(AudioActiveQualityChangedEvent(
            AudioTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT, Date(),
            quality))
    }

    /**
     * getTargetQualities is left untouched here, so the list in the event and the stored list can
     * differ.
     */
    fun targetQualityChanged(qualities: QualityListImpl<AudioQuality>) {
        dispatchEvent(AudioTargetQualityChangedEvent(
            AudioTrackEventTypes.TARGETQUALITYCHANGEDEVENT, Date(),
            qualities))
    }
}
