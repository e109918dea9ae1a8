/*
 * Adds frame size, frame rate and first-frame time to Quality.
 */
package com.valsafen.android.api.player.track.mediatrack.quality

interface VideoQuality : Quality {
    val width: Int
    val height: Int
    val frameRate: Double
    val firstFrame: Double
}
