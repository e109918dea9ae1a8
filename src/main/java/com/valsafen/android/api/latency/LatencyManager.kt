package com.valsafen.android.api.latency

/**
 * The player's live latency manager.
 */
interface LatencyManager
