/*
 * Which server-side ad insertion service an SsaiDescription uses.
 */
package com.valsafen.android.api.source.ssai

enum class SsaiIntegration {
    GOOGLE_DAI,
    CUSTOM,
}
