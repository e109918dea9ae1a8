package com.valsafen.android.api.source

import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.ssai.SsaiDescription

/**
 * One source: its URL, its MIME type if known, the request headers, and its SSAI and DRM setup.
 */
data class TypedSource @JvmOverloads constructor(
    val src: String,
    val type: String? = null,
    val headers: Map<String, String> = emptyMap(),
    val ssai: SsaiDescription? = null,
    val drm: DRMConfiguration? = null,
)
