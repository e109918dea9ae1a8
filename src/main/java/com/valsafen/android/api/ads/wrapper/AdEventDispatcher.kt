/*
 * Declares how AdEventListener instances are registered per event type and how ad or ad-break
 * occurrences are handed out to them; T only ties each event type to an AdEvent subtype.
 */
package com.valsafen.android.api.ads.wrapper

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdEvent

/**
 * Keeps ad event listeners per event type and hands them ad and ad break events.
 */
interface AdEventDispatcher {
    fun <T : AdEvent<*>> addEventListener(eventType: EventType<T>, eventListener: AdEventListener)

    fun <T : AdEvent<*>> removeEventListener(eventType: EventType<T>, eventListener: AdEventListener)

    /**
     * Ad events carry an Ad and ad-break events an AdBreak; adData and adError are nullable, so an
     * event may carry neither.
     */
    fun <T : AdEvent<*>> dispatchAdEvent(type: EventType<T>, ad: Ad?, adData: Map<String, String>?, adError: AdError?)

    fun <T : AdEvent<*>> dispatchAdBreakEvent(type: EventType<T>, adBreak: AdBreak?, adData: Map<String, String>?, adError: AdError?)
}
