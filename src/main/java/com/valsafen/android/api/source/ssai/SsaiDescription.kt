package com.valsafen.android.api.source.ssai

/**
 * Server-side ad insertion for a source.
 */
open class SsaiDescription(val integration: SsaiIntegration)
