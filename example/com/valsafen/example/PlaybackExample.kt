package com.valsafen.example

import android.net.Uri
import android.os.Looper
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.event.CurrentTimeEvent
import com.valsafen.android.internal.lifecycle.LifecycleManager
import com.valsafen.android.internal.progressive.PlayerRouter
import com.valsafen.android.internal.progressive.ProgressivePlayer
import com.valsafen.android.internal.view.ViewsHolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

/**
 * The README's playback example: an app plays a progressive source, with Robolectric as the Android
 * device. `-Dexample.src=URL` picks the source.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackExample {
    @Test
    fun play() {
        val context = RuntimeEnvironment.getApplication()
        val src = System.getProperty("example.src", "https://example.com/video.mp4")

        // The device's part: it knows the media, 10 s long, ready 100 ms after it is asked to prepare.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(context, Uri.parse(src), emptyMap()), ShadowMediaPlayer.MediaInfo(10_000, 100))
        val device = shadowOf(Looper.getMainLooper())

        // The app's part.
        AppContextHelper.init(context)
        val lifecycle = LifecycleManager()
        val player = PlayerRouter(ProgressivePlayer(context, lifecycle, ViewsHolder()))
        player.addAllEventListener { event ->
            val time = (event as? CurrentTimeEvent<*>)?.currentTime?.let { " at $it s" } ?: ""
            println("event ${event.type.name}$time")
        }
        player.setSource(SourceDescription(listOf(TypedSource(src))), null, null)
        player.play()

        // Two seconds of playback; the player's position timer polls every 200 ms of real time.
        device.idleFor(2, TimeUnit.SECONDS)
        Thread.sleep(500)
        device.idle()
        println("seeking to 8 s")
        player.currentTime = 8.0
        device.idleFor(3, TimeUnit.SECONDS)

        println("source ${player.source!!.sources[0].src}")
        println("state ${player.readyState}, time ${player.currentTime} of ${player.duration} s, " +
            "ended ${player.isEnded}, paused ${player.isPaused}, seekable ${player.seekable}")
        player.destroy(null)
    }
}
