/*
 * Holds a quality list in a CopyOnWriteArrayList, so reads and iteration work on a snapshot while
 * replace or clear change the contents.
 */
package com.valsafen.android.internal.quality.list

import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList

import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

class QualityListImpl<Q : Quality>(qualityList: List<Q>) : QualityList<Q> {
    private val qualityList = CopyOnWriteArrayList<Q>(qualityList)
    override fun toString(): String {
        return "QualityListImpl{qualityList=$qualityList}"
    }

    override fun length(): Int {
        return qualityList.size
    }

    override fun getItem(index: Int): Q {
        return qualityList[index]
    }

    override fun iterator(): MutableIterator<Q> {
        // Iterates a snapshot; calling remove on this iterator throws
        // UnsupportedOperationException.
        return qualityList.iterator()
    }

    fun asList(): List<Q> {
        return Collections.unmodifiableList(qualityList)
    }

    fun replace(list: List<Q>?) {
        // Clearing and adding are two steps, so a reader in between sees an empty list. A null
        // list throws only after the old contents are cleared.
        qualityList.clear()
        qualityList.addAll(list!!)
    }

    fun clear(){
        qualityList.clear()
    }
}
