package com.valsafen.android.internal.track

import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality

/**
 * A player's audio tracks.
 */
open class AudioTrackList : TrackList<MediaTrack<AudioQuality>>()
