package com.valsafen.android.internal.track

/**
 * The video tracks of the player a router currently routes to; none once destroyed.
 */
class VideoTracksRouter(private var list: VideoTrackList?) : VideoTrackList() {
    override val tracks get() = list?.tracks ?: mutableListOf()

    fun setCurrentContext(list: VideoTrackList) {
        this.list = list
    }

    fun destroy() {
        list = null
    }
}
