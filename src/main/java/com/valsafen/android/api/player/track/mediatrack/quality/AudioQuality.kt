/*
 * Adds the audio sampling rate to a track quality.
 */
package com.valsafen.android.api.player.track.mediatrack.quality

interface AudioQuality : Quality {
    val audioSamplingRate: Long
}
