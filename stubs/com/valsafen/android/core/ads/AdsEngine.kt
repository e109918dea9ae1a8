// Stand-in for the ad engine behind Player.ads: it keeps listeners per event type, the breaks
// scheduled from ad descriptions, the break playing and the skips asked for, and sends a break's ad
// events in order (the Google IMA event types for IMA breaks) when called in the engine's place.
package com.valsafen.android.core.ads

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.api.ads.GoogleImaAd
import com.valsafen.android.api.ads.Omid
import com.valsafen.android.api.ads.ima.GoogleImaAdBreak
import com.valsafen.android.api.ads.ima.GoogleImaAdErrorEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdBreakEvent
import com.valsafen.android.api.event.ads.AdEvent
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.event.ads.SingleAdEvent
import com.valsafen.android.api.source.AdIntegration
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.internal.event.EventWithTimestamp
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/** An ad of the engine. */
open class EngineAd : Ad

/** An ad of an IMA source. */
class EngineImaAd : EngineAd(), GoogleImaAd

/** A break of the engine. */
open class EngineAdBreak(override val ads: List<Ad>) : AdBreak

/** A break of an IMA source. */
class EngineImaAdBreak(ads: List<Ad>) : EngineAdBreak(ads), GoogleImaAdBreak

/**
 * The ad engine; [beginAdBreak], [endAdBreak] and [failAd] are its own actions.
 */
class AdsEngine : Ads {
    private val listeners = HashMap<EventType<*>, CopyOnWriteArrayList<EventListener<*>>>()
    val scheduledAdBreaks = mutableListOf<AdBreak>()
    var skips = 0
        private set

    override var currentAdBreak: AdBreak? = null
        private set
    override val isPlaying: Boolean
        get() = currentAdBreak != null
    override val currentAds: List<Ad>
        get() = currentAdBreak?.ads ?: listOf()
    override val omid: Omid? = null

    override fun addEventListener(eventType: EventType<*>, listener: EventListener<*>) {
        listeners.getOrPut(eventType) { CopyOnWriteArrayList() }.add(listener)
    }

    override fun removeEventListener(eventType: EventType<*>, listener: EventListener<*>) {
        listeners[eventType]?.remove(listener)
    }

    /**
     * Scheduling loads nothing here: each non-null description becomes one break holding a single
     * empty ad, made an IMA break when its integration is GOOGLE_IMA, whereas the engine builds
     * its breaks from the ads the description leads to.
     */
    override fun schedule(adDescription: AdDescription?) {
        adDescription ?: return
        scheduledAdBreaks += if (adDescription.integration == AdIntegration.GOOGLE_IMA) {
            EngineImaAdBreak(listOf(EngineImaAd()))
        } else {
            EngineAdBreak(listOf(EngineAd()))
        }
    }

    /**
     * Skipping here only counts the call in skips: the current break and ad stay as they are and
     * no event is sent, whereas the engine's skip skips the ad that is playing.
     */
    override fun skip() {
        skips++
    }

    /** Plays [adBreak]: its start, then for each ad loaded, started, the quartiles and completed. */
    fun beginAdBreak(adBreak: AdBreak, adData: Map<String, String> = mapOf()) {
        scheduledAdBreaks -= adBreak
        currentAdBreak = adBreak
        if (adBreak is GoogleImaAdBreak) {
            send(ImaEvent(GoogleImaAdEventType.AD_BREAK_STARTED, adBreak.ads.firstOrNull(), adData))
            adBreak.ads.forEach { ad -> IMA_AD_EVENTS.forEach { send(ImaEvent(it, ad, adData)) } }
        } else {
            send(BreakEvent(AdsEventTypes.AD_BREAK_BEGIN, adBreak))
            adBreak.ads.forEach { ad -> AD_EVENTS.forEach { send(SingleEvent(it, ad)) } }
        }
    }

    /** Ends the break playing. */
    fun endAdBreak(adData: Map<String, String> = mapOf()) {
        val adBreak = currentAdBreak ?: return
        currentAdBreak = null
        send(if (adBreak is GoogleImaAdBreak) {
            ImaEvent(GoogleImaAdEventType.AD_BREAK_ENDED, adBreak.ads.lastOrNull(), adData)
        } else {
            BreakEvent(AdsEventTypes.AD_BREAK_END, adBreak)
        })
    }

    /** [ad] failed with [adError]. */
    fun failAd(ad: Ad, adError: AdError, adData: Map<String, String> = mapOf()) {
        send(if (ad is GoogleImaAd) ImaErrorEvent(ad, adData, adError) else SingleEvent(AdsEventTypes.AD_ERROR, ad))
    }

    @Suppress("UNCHECKED_CAST")
    private fun send(event: AdEvent<*>) {
        listeners[event.type]?.forEach { (it as EventListener<AdEvent<*>>).handleEvent(event) }
    }

    private open class ImaEvent(type: GoogleImaAdEventType, ad: Ad?, override val adData: Map<String, String>?) :
        EventWithTimestamp<GoogleImaAdEvent>(type, Date()), GoogleImaAdEvent {
        override val ad = ad as? GoogleImaAd
    }

    private class ImaErrorEvent(ad: Ad?, adData: Map<String, String>?, override val adError: AdError) :
        ImaEvent(GoogleImaAdEventType.AD_ERROR, ad, adData), GoogleImaAdErrorEvent

    @Suppress("UNCHECKED_CAST")
    private class SingleEvent(type: EventType<SingleAdEvent<*>>, override val ad: Ad?) :
        EventWithTimestamp<SingleEvent>(type as EventType<SingleEvent>, Date()), SingleAdEvent<SingleEvent>

    @Suppress("UNCHECKED_CAST")
    private class BreakEvent(type: EventType<AdBreakEvent<*>>, override val adBreak: AdBreak?) :
        EventWithTimestamp<BreakEvent>(type as EventType<BreakEvent>, Date()), AdBreakEvent<BreakEvent>

    private companion object {
        val IMA_AD_EVENTS = listOf(
            GoogleImaAdEventType.LOADED, GoogleImaAdEventType.STARTED, GoogleImaAdEventType.FIRST_QUARTILE,
            GoogleImaAdEventType.MIDPOINT, GoogleImaAdEventType.THIRD_QUARTILE, GoogleImaAdEventType.COMPLETED,
        )
        val AD_EVENTS = listOf(
            AdsEventTypes.AD_LOADED, AdsEventTypes.AD_BEGIN, AdsEventTypes.AD_FIRST_QUARTILE,
            AdsEventTypes.AD_MIDPOINT, AdsEventTypes.AD_THIRD_QUARTILE, AdsEventTypes.AD_END,
        )
    }
}
