/*
 * Wraps one MediaPlayer audio track as an AudioMediaTrack whose adapter is this object, so
 * enabling the track selects it in the MediaPlayer.
 */
package com.valsafen.android.internal.mediatrackadapter

import android.media.MediaPlayer
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.internal.player.track.mediatrack.AudioMediaTrack
import com.valsafen.android.internal.player.videoview.trackadapter.mediatrack.MediaPlayerProxy

/**
 * MediaPlayer audio track [index] as an audio track.
 */
internal class AudioTrackAdapter(proxy: MediaPlayerProxy, index: Int, trackInfo: MediaPlayer.TrackInfo) :
    MediaPlayerTrackAdapter<AudioQuality>(proxy, index, MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
    /**
     * The id is the MediaPlayer index as text, so index 2 gives id "2"; the language comes from
     * the TrackInfo.
     */
    val audioTrack = AudioMediaTrack(index.toString(), index, null, trackInfo.language, null, adapter = this)
}
