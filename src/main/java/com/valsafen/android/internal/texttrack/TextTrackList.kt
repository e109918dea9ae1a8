package com.valsafen.android.internal.texttrack

import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.internal.track.TrackList

/**
 * A player's text tracks.
 */
open class TextTrackList : TrackList<TextTrack>()
