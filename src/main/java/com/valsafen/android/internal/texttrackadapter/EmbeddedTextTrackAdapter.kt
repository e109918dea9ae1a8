package com.valsafen.android.internal.texttrackadapter

import android.media.MediaPlayer
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.internal.player.track.texttrack.InternalTextTrack

/**
 * A text track of the media, MediaPlayer track [index]: a disabled track is deselected in
 * MediaPlayer, a hidden or showing one selected.
 */
class EmbeddedTextTrackAdapter(private val mediaPlayer: MediaPlayer, private val index: Int, trackInfo: MediaPlayer.TrackInfo) {
    val textTrack = InternalTextTrack(
        index.toString(), index, null, trackInfo.language,
        if (trackInfo.trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_METADATA) "metadata" else "subtitles",
        ::onModeChange)

    private fun onModeChange(mode: TextTrackMode) {
        if (mode == TextTrackMode.DISABLED) {
            mediaPlayer.deselectTrack(index)
        } else {
            mediaPlayer.selectTrack(index)
        }
    }
}
