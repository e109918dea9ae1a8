package com.valsafen.android.api.ads.wrapper

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdEvent

/**
 * Hears ad events of [AdsApiWrapper]: an ad or an ad break, its ad data and any ad error.
 */
interface AdEventListener {
    fun onAdEvent(type: EventType<out AdEvent<*>>, ad: Ad?, adData: Map<String, String>?, adError: AdError?)

    fun onAdBreakEvent(type: EventType<out AdEvent<*>>, adBreak: AdBreak?, adData: Map<String, String>?, adError: AdError?)
}
