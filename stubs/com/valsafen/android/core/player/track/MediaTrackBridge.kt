// Stand-in for the player core's media track: keeps the values and targets it is told, and its
// switchActiveQuality / changeTargetQualities act in the engine's place, notifying the listener.
package com.valsafen.android.core.player.track

/**
 * A core audio or video track with its qualities.
 */
class MediaTrackBridge(
    val id: String?,
    val uid: Int,
    val label: String?,
    val language: String?,
    val kind: String?,
    val qualities: List<QualityBridge>,
    var activeQuality: QualityBridge? = null,
    var enabled: Boolean = false,
) {
    private var listener: EventsListener? = null

    /** The target qualities; empty when none is set. */
    var targetQuality: List<QualityBridge> = emptyList()
        private set

    fun setEventsListener(listener: EventsListener) {
        this.listener = listener
    }

    fun setTargetQuality(quality: QualityBridge?) {
        targetQuality = listOfNotNull(quality)
    }

    fun setTargetQualities(qualities: List<QualityBridge?>) {
        targetQuality = qualities.filterNotNull()
    }

    fun clearTargetQuality() {
        targetQuality = emptyList()
    }

    /** The engine switched to [quality]. */
    fun switchActiveQuality(quality: QualityBridge) {
        activeQuality = quality
        listener?.onActiveQualityChange(quality)
    }

    /** The engine changed its targets to [qualities]. */
    fun changeTargetQualities(qualities: List<QualityBridge>) {
        targetQuality = qualities
        listener?.onTargetQualityChange(qualities)
    }

    interface EventsListener {
        fun onActiveQualityChange(qualityBridge: QualityBridge)
        fun onQualityUnavailable(qualityBridge: QualityBridge)
        fun onTargetQualityChange(qualityBridges: List<QualityBridge>)
    }
}
