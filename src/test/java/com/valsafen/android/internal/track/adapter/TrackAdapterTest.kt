/*
 * Checks that AudioTrackAdapter and VideoTrackAdapter build media tracks that mirror a
 * MediaTrackBridge. Values and qualities are read from the bridge. Enabled and target changes on
 * the track are written back to the bridge as the same bridge objects. Quality changes that the
 * bridge reports reach the track's listeners after the main looper idles. A quality that is not
 * among the track's own qualities throws, whether it comes from the track or from the bridge.
 */
package com.valsafen.android.internal.track.adapter

import com.valsafen.android.api.event.track.mediatrack.audio.AudioTrackEventTypes
import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes
import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.core.player.track.AudioQualityBridge
import com.valsafen.android.core.player.track.MediaTrackBridge
import com.valsafen.android.core.player.track.QualityBridge
import com.valsafen.android.core.player.track.VideoQualityBridge
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Core track adapters, and the media tracks they build. */
@RunWith(RobolectricTestRunner::class)
class TrackAdapterTest {
    /**
     * JUnit makes a new instance for each test, so every test gets fresh bridges with uids 1, 2
     * and 3.
     */
    private val audio = (1..3).map { AudioQualityBridge("a$it", it, null, 0, null, 0, 0) }
    private val bridge = MediaTrackBridge("id", 7, "label", "en", "main", audio, audio[1])
    /**
     * Collects listener payloads from both event types in the order they arrive.
     */
    private val seen = mutableListOf<Any>()
    private fun uids(qualities: Iterable<com.valsafen.android.api.player.track.mediatrack.quality.Quality>) = qualities.map { it.uid }

    /**
     * Both callers pass a bridge whose qualities have uids 1 to 3 and whose active quality is the
     * second one.
     */
    private fun assertMirrors(bridge: MediaTrackBridge, track: MediaTrack<*>) {
        assertEquals(listOf(bridge.id, bridge.uid, bridge.label, bridge.language, bridge.kind),
            listOf(track.getId(), track.getUid(), track.getLabel(), track.getLanguage(), track.getKind()))
        assertEquals(listOf(1, 2, 3), uids(track.getQualities()))
        assertEquals(2, track.getActiveQuality()!!.uid)
    }

    @Test
    fun audioTrackMirrorsBridgeBothWays() {
        // These are set on the bridge in order 3, 1, before the adapter exists. The track later
        // reads them back as 1, 3, not in the order they were set.
        bridge.setTargetQualities(listOf(audio[2], audio[0]))
        val track = AudioTrackAdapter(bridge).getAudioTrack()
        assertMirrors(bridge, track)
        assertEquals(listOf(1, 3), uids(track.getTargetQualities()))
        track.setEnabled(true)
        assertTrue(track.isEnabled() && bridge.enabled)
        val second = track.getQualities().getItem(1)
        // The adapter's quality maps back to the very bridge object audio[1].
        track.setTargetQuality(second)
        assertEquals(listOf(audio[1]), bridge.targetQuality)
        // This replaces the earlier target rather than adding to it.
        track.setTargetQualities(listOf(second))
        assertEquals(listOf(2), uids(track.getTargetQualities()))
        assertEquals(listOf(audio[1]), bridge.targetQuality)

        track.addEventListener(AudioTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT) { seen.add(it.quality.uid) }
        track.addEventListener(AudioTrackEventTypes.TARGETQUALITYCHANGEDEVENT) { seen.add(uids(it.qualities)) }
        // Both bridge calls notify the adapter. The active quality can be read back at once, but
        // the listener calls wait for the main looper.
        bridge.switchActiveQuality(audio[2])
        bridge.changeTargetQualities(listOf(audio[0]))
        assertEquals(3, track.getActiveQuality()!!.uid)
        ShadowLooper.idleMainLooper()
        // The active change comes first as uid 3, then the target list as [1].
        assertEquals(listOf(3, listOf(1)), seen)
    }

    @Test
    fun videoTrackMirrorsBridgeBothWays() {
        val video = (1..3).map { VideoQualityBridge("v$it", it, null, 0, null, 0, 0, 0.0, 0.0) }
        // Label and language are null, and the active quality is uid 2, which is what
        // assertMirrors expects.
        val bridge = MediaTrackBridge("v", 8, null, null, "alt", video, video[1])
        val track = VideoTrackAdapter(bridge).getVideoTrack()
        assertMirrors(bridge, track)
        track.addEventListener(VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT) { seen.add(it.quality.uid) }
        bridge.switchActiveQuality(video[0])
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(1), seen)
    }

    @Test
    fun nullTargetsClearAndUnknownUidsThrow() {
        val track = AudioTrackAdapter(bridge).getAudioTrack()
        track.setTargetQualities(track.getQualities().toList())
        track.setTargetQuality(track.getQualities().getItem(0))
        // Null clears the targets of both the track and the bridge, even after a single target was
        // set.
        track.setTargetQualities(null)
        assertEquals(0, track.getTargetQualities().length())
        assertEquals(emptyList<QualityBridge>(), bridge.targetQuality)
        // Targets set directly on the bridge are also cleared by a null single target.
        bridge.setTargetQualities(audio)
        track.setTargetQuality(null)
        assertNull(track.getTargetQuality())
        assertEquals(emptyList<QualityBridge>(), bridge.targetQuality)

        val stranger = AudioQualityBridge("x", 99, null, 0, null, 0, 0)
        val unknown = AudioQualityAdapter(stranger).audioQuality
        // Uid 99 is not among the track's qualities, so the call throws and the bridge keeps no
        // targets.
        assertThrows(NullPointerException::class.java) { track.setTargetQualities(listOf(unknown)) }
        assertEquals(emptyList<QualityBridge>(), bridge.targetQuality)
        // The stub hands the unknown quality to the adapter's listener, which throws during the
        // call. One unknown quality in a target list is enough to throw.
        assertThrows(NullPointerException::class.java) { bridge.switchActiveQuality(stranger) }
        assertThrows(NullPointerException::class.java) { bridge.changeTargetQualities(listOf(audio[0], stranger)) }
    }
}
