/*
 * Drives ProgressivePlayer through a shadowed MediaPlayer, advancing the main looper with idle()
 * to deliver events. The tests check event order, ready state, time ranges, volume and rate
 * handling, track selection, metrics, the mapping of MediaPlayer errors to error codes, playback
 * from a stored cached path, and reset, destroy and lifecycle behaviour. The top-level helpers are
 * shared with PlayerRouterTest. TrackShadow supplies the MediaPlayer track, metrics and speed
 * calls that ShadowMediaPlayer lacks.
 */
package com.valsafen.android.internal.progressive

import android.app.Application
import android.media.MediaFormat
import android.media.MediaPlayer
import android.media.MediaPlayer.TrackInfo
import android.media.PlaybackParams
import android.net.Uri
import android.os.PersistableBundle
import android.os.Looper
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TextTrackDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.event.ErrorEvent
import com.valsafen.android.internal.event.SourceChangeEvent
import com.valsafen.android.internal.lifecycle.LifecycleManager
import com.valsafen.android.internal.view.ViewsHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.concurrent.TimeUnit

/**
 * The fixed source URL, also used as the key for a stored cached path.
 */
const val SRC = "https://example.com/video.mp4"

fun app(): Application = RuntimeEnvironment.getApplication()

/** Registers [src] with the MediaPlayer shadow, as the device would know it. */
fun media(src: String, headers: Map<String, String> = emptyMap()) = ShadowMediaPlayer.addMediaInfo(
    DataSource.toDataSource(app(), Uri.parse(src), headers), ShadowMediaPlayer.MediaInfo(10000, 0))

/**
 * Advances the main looper clock by ms and runs what is due; with 0, only tasks already due run.
 */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

/**
 * One typed source with optional request headers, plus any sideloaded text tracks.
 */
fun source(src: String = SRC, headers: Map<String, String> = emptyMap(), vararg texts: TextTrackDescription) =
    SourceDescription(listOf(TypedSource(src, headers = headers)), textTracks = texts.toList())

/** MediaPlayer track info, selection, metrics and speed, which the MediaPlayer shadow does not keep. */
@Implements(MediaPlayer::class)
class TrackShadow : ShadowMediaPlayer() {
    // Read by getTrackInfo; getSelectedTrack indexes into this array, so selected indices must be
    // in its range.
    var tracks = arrayOf<TrackInfo>()
    val selected = mutableSetOf<Int>()
    val bundle = PersistableBundle()
    // Keeps the speed of the last PlaybackParams passed in.
    var speed = 1f

    @Implementation protected fun getTrackInfo() = tracks
    @Implementation protected fun selectTrack(index: Int) { selected += index }
    @Implementation protected fun deselectTrack(index: Int) { selected -= index }
    @Implementation protected fun getMetrics() = bundle
    @Implementation protected fun setPlaybackParams(params: PlaybackParams) { speed = params.speed }
    // Returns the first selected index whose track has the given type, or -1.
    @Implementation protected fun getSelectedTrack(type: Int) = selected.firstOrNull { tracks[it].trackType == type } ?: -1
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TrackShadow::class])
class ProgressivePlayerTest {
    private val lifecycle = LifecycleManager()
    private val views = ViewsHolder()
    private val events = mutableListOf<PlayerEvent<*>>()
    private lateinit var player: ProgressivePlayer
    /**
     * Read on every use because reset puts a new MediaPlayer in place.
     */
    private val mp get() = ProgressivePlayer.getMediaPlayer(player)

    @Before
    fun setUp() {
        AppContextHelper.init(app())
        player = ProgressivePlayer(app(), lifecycle, views)
        player.addAllEventListener { events.add(it) }
    }

    /**
     * Returns the event names heard so far and clears the list, so each check sees only new
     * events.
     */
    private fun names(): List<String> = events.map { it.type.name }.also { events.clear() }

    @Test
    fun playsSourceWithHeadersAndSideloadedTrack() {
        val headers = mapOf("Authorization" to "token")
        media(SRC, headers)
        // The headers must match the ones registered in media(), or the shadow would not know the
        // data source.
        player.setSource(source(SRC, headers, TextTrackDescription("https://example.com/en.vtt", "en", isDefault = true)), null, null)
        player.play()
        idle()
        assertEquals(listOf("sourcechange", "play", "readystatechange", "loadedmetadata", "durationchange", "seeked"), names())
        // The 10 000 ms duration from MediaInfo shows up as 10.0 seconds.
        assertEquals(10.0, player.duration, 0.0)
        assertTrue(mp.isPlaying)
        assertEquals(TextTrackMode.SHOWING, player.textTracks.getItem(0).getMode())

        idle(1000)
        // timeupdate is not driven by the looper's fake clock, so this waits real time: up to 40
        // sleeps of 50 ms (2 s), idling after each.
        repeat(40) { if (events.none { it.type.name == "timeupdate" }) Thread.sleep(50).also { idle() } }
        assertEquals(listOf("playing", "timeupdate"), names().distinct())
        player.currentTime = 4.0
        idle()
        assertEquals(listOf("seeking", "seeked"), names())
        assertEquals(4.0, player.currentTime, 0.0)

        // 50 percent of the 10 s duration gives a buffered range of [0.0-5.0].
        player.onBufferingUpdate(mp, 50)
        player.onVideoSizeChanged(mp, 640, 360)
        shadowOf(mp).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0)
        shadowOf(mp).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0)
        player.volume = 0.5
        player.isMuted = true
        player.playbackRate = 2.0
        player.pause()
        idle()
        assertEquals(listOf("progress", "resize", "readystatechange", "canplay", "readystatechange", "waiting", "volumechange", "pause"), names())
        // While muted, the MediaPlayer volume is 0 although volume is 0.5.
        assertEquals(0f, shadowOf(mp).leftVolume, 0f)
        assertEquals(640, views.width)
        // After BUFFERING_START, the ready state falls back to HAVE_METADATA.
        assertEquals(ReadyState.HAVE_METADATA, player.readyState)
        assertEquals("[0.0-5.0] [0.0-10.0] [0.0-4.0]", "${player.buffered} ${player.seekable} ${player.played}")

        player.isMuted = false
        player.play()
        // Starting from 4 s, 6000 ms of looper time reaches the 10 s end, so the player ends.
        idle(6000)
        // Unmuting restores the stored volume of 0.5 on the MediaPlayer.
        assertEquals(0.5f, shadowOf(mp).leftVolume, 0f)
        assertTrue(player.isEnded)
        val last = names()
        assertEquals(listOf("play", "timeupdate", "ended"), listOf(last.first()) + last.takeLast(2))
    }

    @Test
    fun startTimeAndRateGivenBeforePreparationAndVolumeWhileMutedReachMediaPlayer() {
        media(SRC)
        player.setSource(source(), null, null)
        // Position and rate set before preparation are held and applied later: the position after
        // idling, and the speed once play starts.
        player.currentTime = 3.0
        player.playbackRate = 2.0
        idle()
        assertEquals(3.0, player.currentTime, 0.0)
        player.play()
        assertEquals(2f, Shadow.extract<TrackShadow>(mp).speed, 0f)
        player.isMuted = true
        player.volume = 0.5
        // Setting the volume while muted leaves the MediaPlayer silent.
        assertEquals(0f, shadowOf(mp).leftVolume, 0f)
        player.destroy(null)
    }

    @Test
    fun tracksAndMetricsFromMediaPlayer() {
        media(SRC)
        // Builds a TrackInfo by reflection from a track type and a MediaFormat carrying the
        // language.
        fun info(type: Int, lang: String) = ReflectionHelpers.callConstructor(TrackInfo::class.java,
            ClassParameter.from(Int::class.java, type), ClassParameter.from(MediaFormat::class.java,
                MediaFormat().apply { setString(MediaFormat.KEY_LANGUAGE, lang) }))
        val shadow = Shadow.extract<TrackShadow>(mp)
        // The indices are 0 video, 1 audio "en", 2 audio "fr" and 3 subtitle "de".
        shadow.tracks = arrayOf(info(TrackInfo.MEDIA_TRACK_TYPE_VIDEO, "und"), info(TrackInfo.MEDIA_TRACK_TYPE_AUDIO, "en"),
            info(TrackInfo.MEDIA_TRACK_TYPE_AUDIO, "fr"), info(TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE, "de"))
        player.setSource(source(), null, null)
        idle()
        assertEquals(1, player.videoTracks.length())
        val (en, fr) = player.audioTracks.toList()
        assertEquals("fr", fr.getLanguage())
        fr.setEnabled(true)
        assertTrue(fr.isEnabled() && !en.isEnabled())
        val text = player.textTracks.single()
        assertEquals("de", text.getLanguage())
        text.setMode(TextTrackMode.SHOWING)
        // Enabling "fr" selects index 2; showing the text track selects index 3.
        assertEquals(setOf(2, 3), shadow.selected)
        text.setMode(TextTrackMode.DISABLED)
        // Disabling the text track deselects index 3 only.
        assertEquals(setOf(2), shadow.selected)

        val metrics = player.metrics
        shadow.bundle.putLong("android.media.mediaplayer.frames", 250)
        shadow.bundle.putLong("android.media.mediaplayer.dropped", 3)
        // The figures are read from the bundle after the metrics object was taken; with no
        // corrupted-frame key, the value is 0.
        assertEquals(listOf(250L, 3L, 0L), listOf(metrics.getTotalVideoFrames(), metrics.getDroppedVideoFrames(), metrics.getCorruptedVideoFrames()))
    }

    @Test
    fun errorCodes() {
        // Each extra code sent with MEDIA_ERROR_UNKNOWN maps to an error code; an extra of 0 gives
        // MEDIA_LOAD_ERROR.
        val cases = mapOf(
            MediaPlayer.MEDIA_ERROR_IO to ErrorCode.NETWORK_ERROR,
            MediaPlayer.MEDIA_ERROR_TIMED_OUT to ErrorCode.NETWORK_TIMEOUT,
            MediaPlayer.MEDIA_ERROR_MALFORMED to ErrorCode.MEDIA_DECODE_ERROR,
            MediaPlayer.MEDIA_ERROR_UNSUPPORTED to ErrorCode.MEDIA_NOT_SUPPORTED,
            0 to ErrorCode.MEDIA_LOAD_ERROR)
        for ((extra, code) in cases) {
            shadowOf(mp).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, extra)
            idle()
            assertEquals(code, events.filterIsInstance<ErrorEvent>().last().error.code)
        }
        // This error maps to MEDIA_NOT_SUPPORTED, the first of the last two errors checked below.
        shadowOf(mp).invokeErrorListener(MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, 0)
        // A source the device does not know fails in setDataSource: no sourcechange, a load error.
        player.setSource(source("https://example.com/unknown.mp4"), null, null)
        idle()
        assertEquals(listOf(ErrorCode.MEDIA_NOT_SUPPORTED, ErrorCode.MEDIA_LOAD_ERROR),
            events.filterIsInstance<ErrorEvent>().takeLast(2).map { it.error.code })
        // The player's error string is the description of the load error.
        assertEquals("Media Load Error", player.error)
        assertTrue(events.none { it is SourceChangeEvent })
    }

    @Test
    fun cachedCopyNullSourceResetDestroyAndLifecycle() {
        val local = "/data/cache/video.mp4"
        // A stored path under SRC makes the player load the local file instead of the URL.
        AppContextHelper.getSingleTon().persistentStorage.progressives.setPathWithKey(SRC, local)
        media(local)
        player.setSource(source(), null, null)
        idle()
        // The sourcechange event carries the local path, while player.source keeps the original
        // URL.
        assertEquals(local, events.filterIsInstance<SourceChangeEvent>().single().source!!.sources[0].src)
        assertEquals(DataSource.toDataSource(local), shadowOf(mp).dataSource)
        assertEquals(SRC, player.source!!.sources[0].src)

        val old = mp
        var results = 0
        // reset replaces the MediaPlayer and returns the ready state to HAVE_NOTHING.
        player.reset { results++ }
        assertNotSame(old, mp)
        assertEquals(ReadyState.HAVE_NOTHING, player.readyState)
        player.setSource(null, null) { results++ }
        idle()
        // A null source still emits a sourcechange, with a null source.
        assertEquals(null, events.filterIsInstance<SourceChangeEvent>().last().source)

        lifecycle.onPause()
        lifecycle.onResume()
        player.destroy { results++ }
        lifecycle.onPause()
        // Only one pause and one resume are logged: the onPause after destroy logs nothing.
        assertEquals(listOf("Activity Pause", "Activity Resume"), ShadowLog.getLogs().map { it.msg }.filter { it.startsWith("Activity") })
        events.clear()
        ProgressivePlayer.loadSource(player, source(), null)
        idle()
        // Loading a source into a destroyed player emits no events.
        assertFalse(events.any())
        // The callbacks of reset, setSource and destroy each ran once, giving 3.
        assertEquals(3, results)
    }
}
