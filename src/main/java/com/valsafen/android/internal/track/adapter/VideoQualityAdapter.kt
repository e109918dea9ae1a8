/*
 * Reads a core video quality's fields, including its size, frame rate and first frame, once when
 * the adapter is built, and keeps the result in videoQuality.
 */
package com.valsafen.android.internal.track.adapter

import com.valsafen.android.core.player.track.VideoQualityBridge
import com.valsafen.android.internal.quality.VideoQualityImpl

/**
 * Builds the [VideoQualityImpl] of a core video quality.
 */
internal class VideoQualityAdapter(bridge: VideoQualityBridge) {
    val videoQuality = VideoQualityImpl(bridge.id, bridge.uid, bridge.name, bridge.bandwidth,
        bridge.codecs, bridge.width, bridge.height, bridge.frameRate, bridge.firstFrame)
}
