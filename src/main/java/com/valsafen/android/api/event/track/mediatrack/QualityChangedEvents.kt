package com.valsafen.android.api.event.track.mediatrack

import com.valsafen.android.api.event.track.TrackEvent
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList

/**
 * The quality that a media track plays changed.
 */
interface ActiveQualityChangedEvent<Q : Quality> : TrackEvent<ActiveQualityChangedEvent<Q>> {
    val quality: Q
}

/**
 * The qualities that a media track may choose from changed.
 */
interface TargetQualityChangedEvent<Q : Quality> : TrackEvent<TargetQualityChangedEvent<Q>> {
    val qualities: QualityList<Q>
}
