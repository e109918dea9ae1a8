package com.valsafen.android.api.ads.ima

/**
 * The Google IMA integration of the player's ads; its IMA events come through the player's ads.
 */
interface GoogleImaIntegration
