package com.valsafen.android.api.ads

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.source.addescription.AdDescription

/**
 * The player's ads: what plays now, scheduling and skipping, and listeners per ad event type.
 */
interface Ads {
    val isPlaying: Boolean
    val currentAdBreak: AdBreak?
    val currentAds: List<Ad>
    val omid: Omid?

    fun schedule(adDescription: AdDescription?)

    fun skip()

    fun addEventListener(eventType: EventType<*>, listener: EventListener<*>)

    fun removeEventListener(eventType: EventType<*>, listener: EventListener<*>)
}
