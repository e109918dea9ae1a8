package com.valsafen.android.api.event.ads

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.event.Event

/**
 * An event of the player's ads.
 */
interface AdEvent<E : AdEvent<E>> : Event<E>

/**
 * An ad event about one [ad].
 */
interface SingleAdEvent<E : SingleAdEvent<E>> : AdEvent<E> {
    val ad: Ad?
}

/**
 * An ad event about an [adBreak].
 */
interface AdBreakEvent<E : AdBreakEvent<E>> : AdEvent<E> {
    val adBreak: AdBreak?
}
