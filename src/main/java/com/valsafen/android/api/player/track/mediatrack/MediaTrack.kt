/*
 * Describes audio and video tracks generically over their Quality kind, so AudioQuality or
 * VideoQuality flows through each getter without casts.
 */
package com.valsafen.android.api.player.track.mediatrack

import com.valsafen.android.api.player.track.Track
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList

/**
 * An audio or video track with its qualities.
 */
interface MediaTrack<Q : Quality> : Track {
    fun isEnabled(): Boolean
    fun setEnabled(enabled: Boolean)
    fun getActiveQuality(): Q?
    fun getQualities(): QualityList<Q>
    fun getTargetQualities(): QualityList<Q>
    /**
     * Takes a nullable plain List, whereas the getter returns a QualityList.
     */
    fun setTargetQualities(qualities: List<Q>?)
    fun getTargetQuality(): Q?
    fun setTargetQuality(targetQuality: Q?)
}
