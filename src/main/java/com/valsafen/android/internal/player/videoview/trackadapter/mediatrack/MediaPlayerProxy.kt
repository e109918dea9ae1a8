package com.valsafen.android.internal.player.videoview.trackadapter.mediatrack

/**
 * The player's MediaPlayer track selection, as its track adapters reach it.
 */
interface MediaPlayerProxy {
    fun selectTrack(track: Int)

    /**
     * The selected track of a MediaPlayer track type, or -1.
     */
    fun getSelectedTrack(trackType: Int): Int
}
