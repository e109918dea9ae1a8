package com.valsafen.android.api.ads.ima

import com.valsafen.android.api.ads.GoogleImaAd
import com.valsafen.android.api.event.ads.AdEvent

/**
 * A Google IMA ad event: the [ad] it is about and the ad data IMA sent with it.
 */
interface GoogleImaAdEvent : AdEvent<GoogleImaAdEvent> {
    val ad: GoogleImaAd?
    val adData: Map<String, String>?
}
