package com.valsafen.android.internal.texttrackadapter

import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.source.TextTrackDescription
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.track.texttrack.InternalTextTrack
import com.valsafen.android.internal.texttrack.TextTrackList

/**
 * A sideloaded text track built from its description and added to [textTracks]; it shows at once
 * if the description is the default.
 */
class SideloadedTextTrackAdapter(
    @Suppress("UNUSED_PARAMETER") player: ContentPlayer,
    description: TextTrackDescription,
    private val textTracks: TextTrackList,
) : TextTrackAdapter {
    val textTrack = InternalTextTrack(
        description.src, textTracks.length(), description.label, description.srclang, description.kind)

    init {
        if (description.isDefault) {
            textTrack.setMode(TextTrackMode.SHOWING)
        }
        textTracks.addTrack(textTrack)
    }

    override fun destroy() {
        textTracks.removeTrack(textTrack)
    }
}
