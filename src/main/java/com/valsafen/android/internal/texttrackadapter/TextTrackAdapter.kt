package com.valsafen.android.internal.texttrackadapter

/**
 * Keeps a player's text track; destroyed with the player.
 */
interface TextTrackAdapter {
    fun destroy()
}
