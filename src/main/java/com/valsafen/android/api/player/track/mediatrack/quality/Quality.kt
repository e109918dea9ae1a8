package com.valsafen.android.api.player.track.mediatrack.quality

/**
 * One quality of a media track.
 */
interface Quality {
    val id: String
    val uid: Int
    val name: String?
    val bandwidth: Long
    val codecs: String?
}
