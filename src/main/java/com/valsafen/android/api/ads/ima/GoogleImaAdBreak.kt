package com.valsafen.android.api.ads.ima

import com.valsafen.android.api.ads.AdBreak

/**
 * An ad break served by Google IMA.
 */
interface GoogleImaAdBreak : AdBreak
