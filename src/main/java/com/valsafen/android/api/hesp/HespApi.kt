package com.valsafen.android.api.hesp

/**
 * The player's HESP API.
 */
interface HespApi
