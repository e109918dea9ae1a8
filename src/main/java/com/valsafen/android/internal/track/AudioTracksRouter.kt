package com.valsafen.android.internal.track

/**
 * The audio tracks of the player a router currently routes to; none once destroyed.
 */
class AudioTracksRouter(private var list: AudioTrackList?) : AudioTrackList() {
    override val tracks get() = list?.tracks ?: mutableListOf()

    fun setCurrentContext(list: AudioTrackList) {
        this.list = list
    }

    fun destroy() {
        list = null
    }
}
