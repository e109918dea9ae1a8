/*
 * Which ad system schedules an AdDescription's ad.
 */
package com.valsafen.android.api.source

enum class AdIntegration {
    VALSAFEN,
    GOOGLE_IMA,
}
