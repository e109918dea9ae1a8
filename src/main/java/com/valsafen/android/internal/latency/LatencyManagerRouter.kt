package com.valsafen.android.internal.latency

import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.internal.progressive.ContextRouter

/**
 * The latency manager of the player a router currently routes to.
 */
class LatencyManagerRouter(latencyManager: LatencyManager) : ContextRouter<LatencyManager>(latencyManager), LatencyManager
