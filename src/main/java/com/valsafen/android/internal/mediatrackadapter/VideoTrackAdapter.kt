/*
 * Wraps one MediaPlayer video track as a VideoMediaTrack whose adapter is this object, so enabling
 * the track selects it in the MediaPlayer.
 */
package com.valsafen.android.internal.mediatrackadapter

import android.media.MediaPlayer
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.internal.player.track.mediatrack.VideoMediaTrack
import com.valsafen.android.internal.player.videoview.trackadapter.mediatrack.MediaPlayerProxy

/**
 * MediaPlayer video track [index] as a video track.
 */
internal class VideoTrackAdapter(proxy: MediaPlayerProxy, index: Int, trackInfo: MediaPlayer.TrackInfo) :
    MediaPlayerTrackAdapter<VideoQuality>(proxy, index, MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
    /**
     * The id is the MediaPlayer index as text, so index 1 gives id "1"; the language comes from
     * the TrackInfo.
     */
    val videoTrack = VideoMediaTrack(index.toString(), index, null, trackInfo.language, null, adapter = this)
}
