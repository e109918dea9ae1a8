/*
 * Audio quality change events: each gets its type and date from EventWithTimestamp, plus the audio
 * quality data its event interface exposes.
 */
package com.valsafen.android.internal.audioevent

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.track.mediatrack.ActiveQualityChangedEvent
import com.valsafen.android.api.event.track.mediatrack.TargetQualityChangedEvent
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList
import com.valsafen.android.internal.event.EventWithTimestamp
import java.util.Date

/**
 * Carries the one audio quality that became active.
 */
class AudioActiveQualityChangedEvent(
    type: EventType<ActiveQualityChangedEvent<AudioQuality>>, date: Date, override val quality: AudioQuality
) : EventWithTimestamp<ActiveQualityChangedEvent<AudioQuality>>(type, date), ActiveQualityChangedEvent<AudioQuality>

/**
 * Carries the whole list of audio qualities now targeted.
 */
class AudioTargetQualityChangedEvent(
    type: EventType<TargetQualityChangedEvent<AudioQuality>>, date: Date, override val qualities: QualityList<AudioQuality>
) : EventWithTimestamp<TargetQualityChangedEvent<AudioQuality>>(type, date), TargetQualityChangedEvent<AudioQuality>
