// Stand-in for the player core's qualities: keep the values they are built with.
package com.valsafen.android.core.player.track

/**
 * A core quality of a media track.
 */
open class QualityBridge(
    val id: String,
    val uid: Int,
    val name: String?,
    val bandwidth: Long,
    val codecs: String?,
)

/**
 * A core audio quality with its sampling-rate range.
 */
class AudioQualityBridge(
    id: String, uid: Int, name: String?, bandwidth: Long, codecs: String?,
    val minAudioSamplingRate: Long,
    val maxAudioSamplingRate: Long,
) : QualityBridge(id, uid, name, bandwidth, codecs)

/**
 * A core video quality with its size and frame figures.
 */
class VideoQualityBridge(
    id: String, uid: Int, name: String?, bandwidth: Long, codecs: String?,
    val width: Int,
    val height: Int,
    val frameRate: Double,
    val firstFrame: Double,
) : QualityBridge(id, uid, name, bandwidth, codecs)
