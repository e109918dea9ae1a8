package com.valsafen.android.api.ads.wrapper

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.Omid
import com.valsafen.android.api.ads.dai.GoogleDaiIntegration
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.ads.ima.GoogleImaIntegration
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdEvent
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.player.Player
import com.valsafen.android.api.source.AdIntegration
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.api.source.ssai.SsaiIntegration
import com.valsafen.android.internal.ads.wrapper.AdStateHolder
import com.valsafen.android.internal.ads.wrapper.DaiAdStateHolder
import com.valsafen.android.internal.ads.wrapper.ImaAdsWrapper
import com.valsafen.android.internal.ads.wrapper.PlayerAdsWrapper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The AdsApiWrapper class is responsible for wrapping different APIs that handle ad integrations.
 *
 * Furthermore it also maintains map of added EventListeners.
 */
class AdsApiWrapper: AdEventDispatcher {

    /**
     * CopyOnWriteArrayList lets dispatch iterate while a listener adds or removes itself. Adding
     * the same listener twice stores it twice, so it is called twice per event.
     */
    private val eventListenersMap = hashMapOf<EventType<*>, CopyOnWriteArrayList<AdEventListener>>()
    private var player: Player? = null
    private var imaIntegration : GoogleImaIntegration? = null
    private var daiIntegration : GoogleDaiIntegration? = null
    private var stateHolder: AdStateHolder? = null
    /**
     * Stays empty until initialize() runs, so the all-events add and remove calls do nothing
     * before that.
     */
    private var allAdEvents: Array<EventType<out AdEvent<*>>> = arrayOf()

    /**
     * add listener for all events if possible
     *
     * @param eventListener: the event listener
     */
    fun addAllEventsListener(eventListener: AdEventListener) {
        // Covers only the event types known at this moment; types added by a later initialize()
        // are not registered for this listener.
        allAdEvents.forEach {
            this.addEventListener(it, eventListener)
        }
    }

    /**
     * The list for a type is created on its first listener.
     */
    override fun <T : AdEvent<*>>  addEventListener(eventType: EventType<T>, eventListener: AdEventListener) {
        if (!eventListenersMap.containsKey(eventType)) {
            eventListenersMap[eventType] = CopyOnWriteArrayList()
        }
        eventListenersMap[eventType]?.add(eventListener)
    }

    /**
     * Release all resources.
     */
    fun destroy() {
        // Listeners and integrations are kept; only the ad state and the player reference are
        // dropped.
        reset()
        player = null
    }

    override fun <T: AdEvent<*>> dispatchAdBreakEvent(type: EventType<T>, adBreak: AdBreak?, adData: Map<String, String>?, adError: AdError?) {
        // Types without listeners are skipped; removeEventListener drops empty lists, so the map
        // only holds types that have listeners.
        if (eventListenersMap.containsKey(type)) {
            eventListenersMap[type]?.forEach {
                it.onAdBreakEvent(type, adBreak, adData, adError)
            }
        }
    }

    override fun<T: AdEvent<*>> dispatchAdEvent(type: EventType<T>, ad: Ad?, adData: Map<String, String>?, adError: AdError?) {
        if (eventListenersMap.containsKey(type)) {
            eventListenersMap[type]?.forEach {
                it.onAdEvent(type, ad, adData, adError)
            }
        }
    }

    /**
     * Returns the current ad break.
     */
    fun getCurrentAdBreak(): AdBreak? {
        // When a state holder exists it is the source of ad state; otherwise this falls back to
        // player.ads.
        return if(stateHolder != null) {
            stateHolder?.currentAdBreak
        } else {
            player?.ads?.currentAdBreak
        }
    }

    /**
     * Returns a list of ads belonging to the current ad break.
     */
    fun getCurrentAds(): List<Ad> {
        return if(stateHolder != null) {
            stateHolder?.currentAds ?: listOf()
        } else {
            player?.ads?.currentAds ?: listOf()
        }
    }

    /**
     * Returns the omid.
     */
    fun getOmid(): Omid? {
        return player?.ads?.omid
    }

    /**
     * Returns a list of scheduled ad breaks.
     */
    fun getScheduledAdBreaks(): List<AdBreak> {
        // Without a state holder no scheduled breaks are reported, and player.ads is not
        // consulted.
        return if(stateHolder != null) {
            stateHolder?.upcomingAds ?: listOf()
        } else {
            listOf()
        }
    }

    /**
     * Calling initialize() releases the current ad state and sets up the player and integrations if provided
     * @param player the player
     * @param ima the imaIntegration
     * @param dai the daiIntegration
     */
    fun initialize(player: Player, ima: GoogleImaIntegration?, dai: GoogleDaiIntegration?) {
        // clear all
        destroy()
        // setup
        this.imaIntegration = ima
        this.daiIntegration = dai
        // destroy() runs first, so state tied to a previous player is released before the new one
        // is stored.
        this.player = player

        // The base ad event set is always registered. The GoogleImaAdEventType set is added when
        // either an IMA or a DAI integration is given.
        allAdEvents = arrayOf(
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
            AdsEventTypes.AD_ERROR,
        )

        if (imaIntegration != null || daiIntegration != null) {
            allAdEvents += arrayOf(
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
        }
    }

    /**
     * Returns `true` when an ad break is playing, `false` otherwise.
     */
    fun isPlaying(): Boolean {
        return if(stateHolder != null) {
            stateHolder?.isPlaying() ?: false
        } else {
            player?.ads?.isPlaying ?: false
        }
    }

    /**
     * remove listener for all events if possible
     *
     * @param eventListener: the event listener
     */
    fun removeAllEventsListener(eventListener: AdEventListener) {
        allAdEvents.forEach {
            this.removeEventListener(it, eventListener)
        }
    }

    /**
     * Removing the last listener for a type also removes its map entry.
     */
    override fun <T : AdEvent<*>> removeEventListener(eventType: EventType<T>, eventListener: AdEventListener) {
        if (eventListenersMap.containsKey(eventType)) {
            eventListenersMap[eventType]?.let {
                it.remove(eventListener)
                if (it.isEmpty()) {
                    eventListenersMap.remove(eventType)
                }
            }
        }
    }

    /**
     * Reset all ads.
     */
    fun reset() {
        stateHolder?.release()
        stateHolder = null
    }

    /**
     * Schedule a new ad description.
     *
     * @param adDescription AdDescription to schedule
     */
    fun schedule(adDescription: AdDescription?){
        player?.ads?.schedule(adDescription)
    }

    /**
     * setSource should be called whenever the source changes and an integration might have to be re-initialised to
     * set up player.ads on player
     *
     * @param source: `SourceDescription` object holding description of the Google IMA integration details,
     *              or `Collection of AdDescription objects.`.
     */

    fun setSource(source: SourceDescription?){
        // The previous holder is released before a new one is chosen. The order is IMA ad
        // description first, then DAI, then custom SSAI. Without a player, or when none fits, no
        // holder is kept and ad state falls back to player.ads.
        stateHolder?.release()
        stateHolder = null
        player?.let {
            if (imaIntegration != null && isIMASource(source)) {
                stateHolder = ImaAdsWrapper(it, imaIntegration!!, this)
            } else if (daiIntegration != null && isDAISource(source)) {
                stateHolder = DaiAdStateHolder(it, daiIntegration!!, this)
            } else if (isCustomSSAISource(source)) {
                stateHolder = PlayerAdsWrapper(it, this)
            }
        }
    }

    fun skip() {
        player?.ads?.skip()
    }


    private fun isIMASource(source: SourceDescription?): Boolean {
        // An empty ads list gives false; only the first ad description decides.
        return source?.ads?.takeIf { it.size > 0 }?.get(0)?.integration == AdIntegration.GOOGLE_IMA
    }

    private fun isDAISource(source: SourceDescription?): Boolean {
        // Only the first source entry's ssai integration is inspected.
        return source?.sources?.firstOrNull()?.ssai?.integration == SsaiIntegration.GOOGLE_DAI
    }

    private fun isCustomSSAISource(source: SourceDescription?): Boolean {
        // Check for custom integration
        return source?.sources?.firstOrNull()?.ssai?.integration == SsaiIntegration.CUSTOM
    }
}
