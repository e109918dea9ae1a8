/*
 * Video track quality with fixed width and height but a frame rate and first-frame value that can
 * change; update stores new values and emits a timestamped UPDATE event only when at least one of
 * them differs.
 */
package com.valsafen.android.internal.quality

import com.valsafen.android.api.event.track.mediatrack.quality.QualityEventTypes
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.internal.event.EventWithTimestamp
import java.util.Date

internal class VideoQualityImpl(id: String, uid: Int, name: String?,
    bandwidth: Long, codecs: String?, override val width: Int, override val height: Int,
    frameRate: Double, firstFrame: Double): BaseQuality(id, uid, name, bandwidth, codecs), VideoQuality {

    override var frameRate: Double = frameRate
        private set

    override var firstFrame: Double = firstFrame
        private set

    fun update(frameRate: Double, firstFrame: Double) {
        // Exact Double comparison: passing the current values emits nothing, while a NaN never
        // equals itself, so a stored or passed NaN makes every call dispatch.
        if (this.frameRate != frameRate || this.firstFrame != firstFrame) {
            this.frameRate = frameRate
            this.firstFrame = firstFrame
            dispatchEvent(EventWithTimestamp(QualityEventTypes.UPDATE, Date()))
        }
    }
}
