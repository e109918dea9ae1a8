/*
 * Holds one shared EventType instance per ad event. The first ten constants type their events as
 * SingleAdEvent, about one ad, and the last five as AdBreakEvent, about a break. NamedEventType
 * does not override equals, so a separately built NamedEventType("aderror") is not equal to
 * AD_ERROR even though the names match.
 */
package com.valsafen.android.api.event.ads

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.NamedEventType

/**
 * The ad event types of the player's ads.
 */
object AdsEventTypes {
    @JvmField val AD_LOADED: EventType<SingleAdEvent<*>> = NamedEventType("adloaded")
    @JvmField val ADD_AD: EventType<SingleAdEvent<*>> = NamedEventType("addad")
    @JvmField val AD_BEGIN: EventType<SingleAdEvent<*>> = NamedEventType("adbegin")
    @JvmField val AD_FIRST_QUARTILE: EventType<SingleAdEvent<*>> = NamedEventType("adfirstquartile")
    @JvmField val AD_MIDPOINT: EventType<SingleAdEvent<*>> = NamedEventType("admidpoint")
    @JvmField val AD_THIRD_QUARTILE: EventType<SingleAdEvent<*>> = NamedEventType("adthirdquartile")
    @JvmField val AD_IMPRESSION: EventType<SingleAdEvent<*>> = NamedEventType("adimpression")
    @JvmField val AD_END: EventType<SingleAdEvent<*>> = NamedEventType("adend")
    @JvmField val AD_SKIP: EventType<SingleAdEvent<*>> = NamedEventType("adskip")
    @JvmField val AD_ERROR: EventType<SingleAdEvent<*>> = NamedEventType("aderror")
    /**
     * The types from here on carry AdBreakEvent, whose adBreak is nullable, rather than a single
     * ad.
     */
    @JvmField val ADD_AD_BREAK: EventType<AdBreakEvent<*>> = NamedEventType("addadbreak")
    @JvmField val REMOVE_AD_BREAK: EventType<AdBreakEvent<*>> = NamedEventType("removeadbreak")
    @JvmField val AD_BREAK_CHANGE: EventType<AdBreakEvent<*>> = NamedEventType("adbreakchange")
    @JvmField val AD_BREAK_BEGIN: EventType<AdBreakEvent<*>> = NamedEventType("adbreakbegin")
    @JvmField val AD_BREAK_END: EventType<AdBreakEvent<*>> = NamedEventType("adbreakend")
}
