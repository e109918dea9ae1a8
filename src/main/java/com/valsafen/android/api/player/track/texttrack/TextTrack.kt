package com.valsafen.android.api.player.track.texttrack

import com.valsafen.android.api.player.track.Track

/**
 * A text track: its mode and the cues it holds.
 */
interface TextTrack : Track {
    fun getMode(): TextTrackMode
    fun setMode(mode: TextTrackMode)
    fun getCues(): List<Any>?
}
