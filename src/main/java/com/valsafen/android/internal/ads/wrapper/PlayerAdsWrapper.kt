/*
 * Bridges the player's generic ad events to an AdEventDispatcher, choosing single-ad or ad-break
 * dispatch by each event's runtime type. Listeners for the listed AdsEventTypes are registered at
 * construction and kept in a map so release can unregister them after detaching. State queries
 * pass straight through to player.ads, and upcoming ads are always an empty list.
 */
package com.valsafen.android.internal.ads.wrapper

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.wrapper.AdEventDispatcher
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdBreakEvent
import com.valsafen.android.api.event.ads.AdEvent
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.event.ads.SingleAdEvent
import com.valsafen.android.api.player.Player

internal class PlayerAdsWrapper(player: Player, private val eventDispatcher: AdEventDispatcher) : AdStateHolder() {

    private val ads = player.ads
    private val listeners = HashMap<EventType<*>, EventListener<*>>()

    init {
        for (eventType in ADS_EVENT_TYPES) {
            // The handler gets this wrapper so it can reach the private eventDispatcher.
            addListener(eventType, EventListener<AdEvent<*>> { adEvent -> onAdEvent(this, adEvent) })
        }
    }

    override fun isPlaying(): Boolean {
        return ads.isPlaying
    }

    override val currentAdBreak: AdBreak?
        get() {
            return ads.currentAdBreak
        }

    override val currentAds: List<Ad>
        get() {
            return ads.currentAds
        }

    override val upcomingAds: List<AdBreak>
        get() = listOf()

    /**
     * Stores the listener before registering it so release can find and remove it.
     */
    fun addListener(eventType: EventType<*>, listener: EventListener<*>) {
        listeners[eventType] = listener
        ads.addEventListener(eventType, listener)
    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }

    /**
     * Same order as elsewhere: detach, unregister every recorded listener, then clear the map.
     */
    override fun release() {
        detach()
        for ((eventType, listener) in listeners) {
            ads.removeEventListener(eventType, listener)
        }
        listeners.clear()
    }

    companion object {

        /**
         * Only these types are subscribed; any other ad event from the player is never dispatched.
         */
        private val ADS_EVENT_TYPES = arrayOf(
            AdsEventTypes.AD_LOADED,
            AdsEventTypes.ADD_AD,
            AdsEventTypes.AD_BEGIN,
            AdsEventTypes.AD_FIRST_QUARTILE,
            AdsEventTypes.AD_MIDPOINT,
            AdsEventTypes.AD_THIRD_QUARTILE,
            AdsEventTypes.AD_IMPRESSION,
            AdsEventTypes.AD_END,
            AdsEventTypes.ADD_AD_BREAK,
            AdsEventTypes.REMOVE_AD_BREAK,
            AdsEventTypes.AD_BREAK_CHANGE,
            AdsEventTypes.AD_BREAK_BEGIN,
            AdsEventTypes.AD_BREAK_END,
            AdsEventTypes.AD_SKIP,
            AdsEventTypes.AD_ERROR
        )

        fun onAdEvent(
            wrapper: PlayerAdsWrapper,
            adEvent: AdEvent<*>
        ) {
            // The two checks are separate ifs, so an event that is both a SingleAdEvent and an
            // AdBreakEvent is dispatched twice, and one that is neither is dropped. Both calls
            // pass an empty data map and a null error.
            if (adEvent is SingleAdEvent<*>) {
                val type = adEvent.type
                wrapper.eventDispatcher.dispatchAdEvent(type, adEvent.ad, mapOf(), null)
            }
            if (adEvent is AdBreakEvent<*>) {
                val type = adEvent.type
                wrapper.eventDispatcher.dispatchAdBreakEvent(type, adEvent.adBreak, mapOf(), null)
            }
        }
    }
}
