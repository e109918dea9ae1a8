package com.valsafen.android.internal.hesp

import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.internal.progressive.ContextRouter

/**
 * The HESP API of the player a router currently routes to.
 */
class HespApiRouter(hespApi: HespApi) : ContextRouter<HespApi>(hespApi), HespApi
