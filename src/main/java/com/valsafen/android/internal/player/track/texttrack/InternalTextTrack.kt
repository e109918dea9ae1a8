/*
 * Keeps a text track's mode, which starts at DISABLED, and its cue list beside the shared track
 * fields. setMode stores the new mode before it calls the callback given at construction, so a
 * callback that reads getMode already sees the new value.
 */
package com.valsafen.android.internal.player.track.texttrack

import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.internal.cue.TextTrackCues
import com.valsafen.android.internal.track.MediaTrackBase

/**
 * A player's text track. Each mode it is given is passed on to [onModeChange].
 */
class InternalTextTrack(
    id: String?,
    uid: Int,
    label: String?,
    language: String?,
    kind: String?,
    private val onModeChange: (TextTrackMode) -> Unit = {},
) : MediaTrackBase(id, uid, label, language, kind), TextTrack {
    private var _mode = TextTrackMode.DISABLED

    private val _cues = TextTrackCues()

    override fun getMode() = _mode

    override fun setMode(mode: TextTrackMode) {
        _mode = mode
        onModeChange(mode)
    }

    override fun getCues() = _cues
}
