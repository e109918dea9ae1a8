package com.valsafen.android.internal.texttrack

/**
 * The text tracks of the player a router currently routes to; none once destroyed.
 */
class TextTracksRouter(private var list: TextTrackList?) : TextTrackList() {
    override val tracks get() = list?.tracks ?: mutableListOf()

    fun setCurrentContext(list: TextTrackList) {
        this.list = list
    }

    fun destroy() {
        list = null
    }
}
