package com.valsafen.android.internal.latency

import com.valsafen.android.api.latency.LatencyManager

/**
 * The latency manager of a progressive player, which plays no live stream to manage.
 */
class LatencyManagerImpl : LatencyManager
