package com.valsafen.android.internal.hesp

import com.valsafen.android.api.hesp.HespApi

/**
 * The HESP API of a progressive player, which plays no HESP stream.
 */
class HespApiImpl : HespApi
