package com.valsafen.android.internal.track

import com.valsafen.android.api.player.track.Track
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A player's tracks of one kind, in the order they were added.
 */
open class TrackList<T : Track> : Iterable<T> {
    internal open val tracks: MutableList<T> = CopyOnWriteArrayList()

    fun addTrack(track: T) {
        tracks.add(track)
    }

    fun removeTrack(track: T) {
        tracks.remove(track)
    }

    fun clear() {
        tracks.clear()
    }

    fun length() = tracks.size

    fun getItem(index: Int) = tracks[index]

    override fun iterator() = tracks.iterator()
}
