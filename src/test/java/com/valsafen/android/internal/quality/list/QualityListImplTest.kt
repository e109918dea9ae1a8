/*
 * Checks that QualityListImpl gives its qualities by index and as a list, and that asList returns
 * a read-only view that follows later replace and clear calls rather than a copy.
 */
package com.valsafen.android.internal.quality.list

import com.valsafen.android.internal.quality.AudioQualityImpl
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import org.junit.Assert.*
import org.junit.Test

class QualityListImplTest {
    private fun q(uid: Int): AudioQuality = AudioQualityImpl("q$uid", uid, null, 0, null, 0, 0)

    @Test
    fun listsReplacesClearsWithLiveReadOnlyView() {
        val (a, b, c) = listOf(q(1), q(2), q(3))
        val list = QualityListImpl(listOf(a, b))
        val view = list.asList()
        assertEquals(listOf(a, b), list.toList())
        assertEquals(b, list.getItem(1))
        list.replace(listOf(c))
        assertEquals(1, list.length())
        assertEquals(listOf(c), view)
        list.clear()
        assertEquals(0, view.size)
        // The cast only lets add compile; the call itself must throw.
        assertThrows(UnsupportedOperationException::class.java) { (view as MutableList<AudioQuality>).add(a) }
    }
}
