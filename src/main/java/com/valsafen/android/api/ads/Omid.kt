package com.valsafen.android.api.ads

/**
 * The Open Measurement (OMID) session of the player's ads.
 */
interface Omid
