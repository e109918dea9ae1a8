/*
 * Tests that PlayerRouter moves the source, volume, mute, rate, preload, playing state and
 * position to a new ProgressivePlayer on swap. It also checks that the router's text tracks and
 * listeners follow the new player, and that the router cannot swap after being destroyed. Uses the
 * shared helpers from ProgressivePlayerTest.
 */
package com.valsafen.android.internal.progressive

import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.source.TextTrackDescription
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.lifecycle.LifecycleManager
import com.valsafen.android.internal.view.ViewsHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerRouterTest {
    /**
     * Each call builds a fresh player with its own lifecycle manager and views holder.
     */
    private fun player() = ProgressivePlayer(app(), LifecycleManager(), ViewsHolder())

    @Test
    fun swapCarriesStateAndListeners() {
        AppContextHelper.init(app())
        media(SRC)
        val first = player()
        val router = PlayerRouter(first)
        val heard = mutableListOf<String>()
        router.addEventListener(PlayerEventTypes.PAUSE) { heard += "pause" }
        router.addAllEventListener { heard += it.type.name }
        router.setSource(source(SRC, emptyMap(), TextTrackDescription("https://example.com/en.vtt")), null, null)
        router.volume = 0.5
        router.isMuted = true
        router.playbackRate = 2.0
        router.preload = PreloadType.AUTO
        router.play()
        idle()
        router.currentTime = 3.0
        idle()
        // Only the first three events are checked; "play" here comes from the all-events listener
        // alone.
        assertEquals(listOf("sourcechange", "volumechange", "play"), heard.take(3))

        val second = player()
        router.swapPlayer(second)
        idle()
        assertEquals(SRC, second.source!!.sources[0].src)
        assertEquals(listOf(0.5, 2.0, 3.0), listOf(second.volume, second.playbackRate, second.currentTime))
        // The second player keeps playing after the swap, along with the mute state.
        assertTrue(second.isMuted && !second.isPaused)
        assertEquals(PreloadType.AUTO, second.preload)
        assertSame(second.textTracks.single(), router.textTracks.single())

        heard.clear()
        first.pause()
        second.pause()
        idle()
        // The typed and the all-events listener each add "pause", so these two entries stand for
        // one pause event: only one of the two players' pause calls reaches the router's
        // listeners.
        assertEquals(listOf("pause", "pause"), heard)

        router.destroy(false, null)
        assertFalse(router.textTracks.any())
        // After destroy, the router has no text tracks and refuses to swap.
        assertThrows(IllegalStateException::class.java) { router.swapPlayer(player()) }
    }
}
