/*
 * Checks that an audio quality's sampling rate is the truncated midpoint of its range, and that
 * UPDATE listeners run only once the main looper idles. Each audio update sends one event, but a
 * video update sends one only when its frame rate or first frame differs from the last values.
 */
package com.valsafen.android.internal.quality

import com.valsafen.android.api.event.track.mediatrack.quality.QualityEventTypes.UPDATE
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class QualityTest {
    @Test
    fun audioRateIsTruncatedMidpointAndUpdatesSend() {
        val audio = AudioQualityImpl("a", 1, null, 0, null, 44_100, 48_001)
        val video = VideoQualityImpl("v", 2, null, 0, null, 640, 360, 25.0, 0.0)
        val seen = mutableListOf<Int>()
        audio.addEventListener(UPDATE) { seen.add(1) }
        video.addEventListener(UPDATE) { seen.add(2) }
        // (44_100 + 48_001) / 2 = 46_050.5, cut to 46_050.
        assertEquals(46_050L, audio.audioSamplingRate)
        audio.update()
        audio.update()
        video.update(25.0, 0.0)
        video.update(30.0, 0.0)
        video.update(30.0, 0.0)
        video.update(30.0, 1.5)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(1, 1, 2, 2), seen)
        assertEquals(listOf(30.0, 1.5), listOf(video.frameRate, video.firstFrame))
    }
}
