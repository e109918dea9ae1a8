/*
 * Audio track quality whose reported sampling rate is the midpoint of a min/max range; update
 * broadcasts a timestamped UPDATE event without changing any value.
 */
package com.valsafen.android.internal.quality

import com.valsafen.android.api.event.track.mediatrack.quality.QualityEventTypes
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.internal.event.EventWithTimestamp
import java.util.Date

internal class AudioQualityImpl(id: String, uid: Int, name: String?,
    bandwidth: Long, codecs: String?,
    private val minAudioSamplingRate: Long, private val maxAudioSamplingRate: Long): BaseQuality(id, uid, name, bandwidth, codecs), AudioQuality {

    /**
     * Mean of the bounds, truncated toward zero: 44100 and 48001 give 46050.5, reported as 46050.
     */
    override val audioSamplingRate: Long
        get() = ((minAudioSamplingRate + maxAudioSamplingRate) * 0.5).toLong()

    fun update() {
        dispatchEvent(EventWithTimestamp(QualityEventTypes.UPDATE, Date()))
    }
}
