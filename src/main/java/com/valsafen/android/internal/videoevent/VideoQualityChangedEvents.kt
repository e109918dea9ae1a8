/*
 * Two timestamped events for video tracks. One carries the quality that is now active, and the
 * other carries the list of target qualities. Each takes its event type as a constructor argument,
 * so the caller chooses the EventType it carries, and the base class keeps that type together with
 * the date.
 */
package com.valsafen.android.internal.videoevent

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.track.mediatrack.ActiveQualityChangedEvent
import com.valsafen.android.api.event.track.mediatrack.TargetQualityChangedEvent
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList
import com.valsafen.android.internal.event.EventWithTimestamp
import java.util.Date

class VideoActiveQualityChangedEvent(
    type: EventType<ActiveQualityChangedEvent<VideoQuality>>, date: Date, override val quality: VideoQuality
) : EventWithTimestamp<ActiveQualityChangedEvent<VideoQuality>>(type, date), ActiveQualityChangedEvent<VideoQuality>

class VideoTargetQualityChangedEvent(
    type: EventType<TargetQualityChangedEvent<VideoQuality>>, date: Date, override val qualities: QualityList<VideoQuality>
) : EventWithTimestamp<TargetQualityChangedEvent<VideoQuality>>(type, date), TargetQualityChangedEvent<VideoQuality>
