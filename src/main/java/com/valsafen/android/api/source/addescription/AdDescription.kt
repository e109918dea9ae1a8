package com.valsafen.android.api.source.addescription

import com.valsafen.android.api.source.AdIntegration

/**
 * An ad to schedule: its integration, the ad tag and when it plays.
 */
open class AdDescription @JvmOverloads constructor(
    val integration: AdIntegration,
    val sources: String? = null,
    val timeOffset: String? = null,
)
