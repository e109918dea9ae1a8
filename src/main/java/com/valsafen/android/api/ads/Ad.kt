package com.valsafen.android.api.ads

/**
 * An ad of an ad break.
 */
interface Ad
