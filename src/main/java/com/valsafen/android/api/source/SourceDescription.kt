package com.valsafen.android.api.source

import com.valsafen.android.api.source.addescription.AdDescription

/**
 * What to play: the sources (the first one is played), its ads and its sideloaded text tracks.
 */
data class SourceDescription @JvmOverloads constructor(
    val sources: List<TypedSource>,
    val ads: List<AdDescription> = emptyList(),
    val textTracks: List<TextTrackDescription> = emptyList(),
)
