package com.valsafen.android.api.ads.ima

import com.google.ads.interactivemedia.v3.api.AdError

/**
 * A Google IMA ad event that carries the IMA [adError].
 */
interface GoogleImaAdErrorEvent : GoogleImaAdEvent {
    val adError: AdError
}
