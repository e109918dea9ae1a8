package com.valsafen.android.api.source

/**
 * A sideloaded text track: where it is, its language, label and kind.
 */
data class TextTrackDescription @JvmOverloads constructor(
    val src: String,
    val srclang: String? = null,
    val label: String? = null,
    val kind: String? = "subtitles",
    val isDefault: Boolean = false,
)
