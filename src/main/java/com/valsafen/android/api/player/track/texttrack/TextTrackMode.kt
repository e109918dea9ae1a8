/*
 * The modes a TextTrack reads and sets through getMode and setMode.
 */
package com.valsafen.android.api.player.track.texttrack

enum class TextTrackMode {
    DISABLED,
    HIDDEN,
    SHOWING,
}
