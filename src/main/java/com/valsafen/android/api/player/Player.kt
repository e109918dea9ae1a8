package com.valsafen.android.api.player

import com.valsafen.android.api.ads.Ads

/**
 * A player; [ads] are its ads.
 */
interface Player {
    val ads: Ads
}
