/*
 * Listens on the player's ads API for a fixed set of IMA event types and forwards each one to the
 * given AdEventDispatcher, attaching the IMA ad error when the event carries one. Listeners are
 * registered in the constructor and recorded in a map keyed by event type, so release can detach
 * the wrapper and then unregister exactly those listeners. Ad state queries are delegated to
 * player.ads, with the current break and ads cast to their IMA types; upcoming ads are always an
 * empty list.
 */
package com.valsafen.android.internal.ads.wrapper

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.GoogleImaAd
import com.valsafen.android.api.ads.ima.GoogleImaAdBreak
import com.valsafen.android.api.ads.ima.GoogleImaAdErrorEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.ads.ima.GoogleImaIntegration
import com.valsafen.android.api.ads.wrapper.AdEventDispatcher
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.player.Player

/**
 * Wrapper for IMA events used for generating other ad-events.
 */
internal class ImaAdsWrapper(player: Player, imaIntegration: GoogleImaIntegration, private val eventDispatcher: AdEventDispatcher) : AdStateHolder() {

    private val ads = player.ads
    /**
     * One recorded listener per event type; release walks this map to unregister them from ads.
     */
    private val listeners = HashMap<EventType<*>, EventListener<*>>()

    init {
        for (eventType in IMA_EVENT_TYPES) {
            // Each listener calls the shared companion handler with this wrapper, so events reach
            // this instance's eventDispatcher.
            addListener(eventType,
                EventListener<GoogleImaAdEvent> { imaEvent -> onImaAdEvent(this, imaEvent) })
        }
    }

    override fun isPlaying(): Boolean {
        return ads.isPlaying
    }

    /**
     * The cast target is nullable, so a null break passes through; any non-null break must be a
     * GoogleImaAdBreak or the cast throws.
     */
    override val currentAdBreak: AdBreak?
        get() = ads.currentAdBreak as GoogleImaAdBreak?

    override val currentAds: List<Ad>
        get() = ads.currentAds.map { ad -> ad as GoogleImaAd }

    override val upcomingAds: List<AdBreak>
        get() = listOf()

    /**
     * Records the listener before registering it with ads so that release can later remove it.
     */
    fun addListener(eventType: GoogleImaAdEventType, listener: EventListener<*>) {
        listeners[eventType] = listener
        ads.addEventListener(eventType, listener)
    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }

    /**
     * Detaches first, then unregisters every recorded listener and empties the map, so a repeated
     * release has nothing left to remove.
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
         * Event types subscribed to at construction; a type is forwarded only if it appears here.
         */
        private val IMA_EVENT_TYPES = arrayOf(
            GoogleImaAdEventType.LOADED,
            GoogleImaAdEventType.AD_BREAK_STARTED,
            GoogleImaAdEventType.STARTED,
            GoogleImaAdEventType.FIRST_QUARTILE,
            GoogleImaAdEventType.MIDPOINT,
            GoogleImaAdEventType.THIRD_QUARTILE,
            GoogleImaAdEventType.COMPLETED,
            GoogleImaAdEventType.AD_BREAK_ENDED,
            GoogleImaAdEventType.SKIPPED,
            GoogleImaAdEventType.AD_ERROR,
            GoogleImaAdEventType.AD_BUFFERING,
            GoogleImaAdEventType.AD_BREAK_FETCH_ERROR,
            GoogleImaAdEventType.CONTENT_PAUSE_REQUESTED,
            GoogleImaAdEventType.CONTENT_RESUME_REQUESTED,
            GoogleImaAdEventType.CLICKED,
            GoogleImaAdEventType.TAPPED,
            GoogleImaAdEventType.ICON_TAPPED,
            GoogleImaAdEventType.ICON_FALLBACK_IMAGE_CLOSED
        )

        fun onImaAdEvent(
            wrapper: ImaAdsWrapper,
            imaEvent: GoogleImaAdEvent
        ) {
            // Only error events carry an adError; every other event is dispatched with a null
            // error.
            val error = if (imaEvent is GoogleImaAdErrorEvent) imaEvent.adError else null
            wrapper.eventDispatcher.dispatchAdEvent(imaEvent.type, imaEvent.ad, imaEvent.adData, error)
        }
    }
}
