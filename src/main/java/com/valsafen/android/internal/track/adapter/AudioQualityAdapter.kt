/*
 * Reads a core audio quality's fields once, when the adapter is built, and keeps the resulting
 * quality object in audioQuality for the adapter's whole life.
 */
package com.valsafen.android.internal.track.adapter

import com.valsafen.android.core.player.track.AudioQualityBridge
import com.valsafen.android.internal.quality.AudioQualityImpl

/**
 * Builds the [AudioQualityImpl] of a core audio quality.
 */
internal class AudioQualityAdapter(bridge: AudioQualityBridge) {
    val audioQuality = AudioQualityImpl(bridge.id, bridge.uid, bridge.name, bridge.bandwidth,
        bridge.codecs, bridge.minAudioSamplingRate, bridge.maxAudioSamplingRate)
}
