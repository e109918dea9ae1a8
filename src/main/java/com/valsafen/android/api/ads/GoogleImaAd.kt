package com.valsafen.android.api.ads

/**
 * An ad served by Google IMA.
 */
interface GoogleImaAd : Ad
