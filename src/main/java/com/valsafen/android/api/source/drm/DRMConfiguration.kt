package com.valsafen.android.api.source.drm

/**
 * DRM setup of a source: the licence server and its request headers.
 */
data class DRMConfiguration @JvmOverloads constructor(
    val licenseUrl: String? = null,
    val headers: Map<String, String> = emptyMap(),
)
