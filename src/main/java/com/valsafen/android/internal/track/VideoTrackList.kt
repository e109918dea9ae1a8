package com.valsafen.android.internal.track

import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality

/**
 * A player's video tracks.
 */
open class VideoTrackList : TrackList<MediaTrack<VideoQuality>>()
