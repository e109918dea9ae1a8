/*
 * Registers one shared listener for every IMA ad event type as soon as it is built, since the
 * constructor attaches, and unregisters it on release through detach. Break start and end events
 * update the playing flag, the current break and the played list before they are dispatched, so a
 * listener that reads this holder while handling the event sees the new state. All other IMA
 * events pass straight through to the dispatcher, with the ad error added for error events.
 */
package com.valsafen.android.internal.ads.wrapper

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.dai.GoogleDaiIntegration
import com.valsafen.android.api.ads.ima.GoogleImaAdErrorEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.ads.wrapper.AdEventDispatcher
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.player.Player

/**
 * Keeps the ad state of a Google DAI stream from the IMA events of the player's ads and forwards
 * them: a break plays from its start to its end, and the stream's breaks not yet played are upcoming.
 */
internal class DaiAdStateHolder(
    player: Player,
    private val daiIntegration: GoogleDaiIntegration,
    private val eventDispatcher: AdEventDispatcher
) : AdStateHolder() {

    private val ads = player.ads
    private val listener = EventListener<GoogleImaAdEvent> { onImaAdEvent(it) }
    /**
     * Grows by one entry each time a known break ends and is never cleared, so a break played once
     * stays out of the upcoming list.
     */
    private val playedAdBreaks = mutableListOf<AdBreak>()
    private var playing = false

    override var currentAdBreak: AdBreak? = null
        private set

    override val currentAds: List<Ad>
        get() = currentAdBreak?.ads ?: listOf()

    /**
     * Computed again on each read from the integration's current breaks; for breaks [A, B, C]
     * after A has ended this gives [B, C].
     */
    override val upcomingAds: List<AdBreak>
        get() = daiIntegration.adBreaks - playedAdBreaks

    init {
        // Attaching here makes the holder live as soon as it exists; the attached guard turns any
        // later attach into a no-op.
        attach()
    }

    override fun isPlaying(): Boolean = playing

    override fun onAttach() {
        GoogleImaAdEventType.entries.forEach { ads.addEventListener(it, listener) }
    }

    override fun onDetach() {
        GoogleImaAdEventType.entries.forEach { ads.removeEventListener(it, listener) }
    }

    override fun release() {
        detach()
    }

    private fun onImaAdEvent(event: GoogleImaAdEvent) {
        // The listener is registered only under GoogleImaAdEventType entries, which is what this
        // cast relies on.
        val type = event.type as GoogleImaAdEventType
        when (type) {
            GoogleImaAdEventType.AD_BREAK_STARTED -> {
                playing = true
                // The break is the first of the stream's breaks that contains the event's ad; if
                // none matches, it stays null and the start event is dispatched with a null break.
                currentAdBreak = daiIntegration.adBreaks.firstOrNull { it.ads.any { ad -> ad == event.ad } }
                eventDispatcher.dispatchAdBreakEvent(type, currentAdBreak, event.adData, null)
            }
            GoogleImaAdEventType.AD_BREAK_ENDED -> {
                // Captured before clearing, so the end event still carries the break that ended
                // and only a known break is recorded as played.
                val adBreak = currentAdBreak
                playing = false
                currentAdBreak = null
                adBreak?.let { playedAdBreaks += it }
                eventDispatcher.dispatchAdBreakEvent(type, adBreak, event.adData, null)
            }
            else -> eventDispatcher.dispatchAdEvent(type, event.ad, event.adData, (event as? GoogleImaAdErrorEvent)?.adError)
        }
    }
}
