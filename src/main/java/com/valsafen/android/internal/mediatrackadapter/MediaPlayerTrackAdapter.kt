package com.valsafen.android.internal.mediatrackadapter

import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.internal.player.track.mediatrack.InternalMediaTrack
import com.valsafen.android.internal.player.videoview.trackadapter.mediatrack.MediaPlayerProxy

/**
 * Adapts MediaPlayer track [index] of [trackType]: it is enabled while selected, and enabling it
 * selects it. MediaPlayer cannot deselect such a track, and its tracks have no qualities to target.
 */
internal abstract class MediaPlayerTrackAdapter<Q : Quality>(
    private val proxy: MediaPlayerProxy,
    private val index: Int,
    private val trackType: Int,
) : InternalMediaTrack.Adapter<Q> {
    override fun isEnabled() = proxy.getSelectedTrack(trackType) == index

    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            proxy.selectTrack(index)
        }
    }

    override fun setTargetQualities(targetQualities: List<Q>?) {}

    override fun setTargetQuality(quality: Q?) {}
}
