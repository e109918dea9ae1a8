package com.valsafen.android.internal.player

import com.valsafen.android.api.ads.Ads
import com.valsafen.android.api.player.Player

/**
 * The player that carries its [ads].
 */
class PlayerImpl(override val ads: Ads) : Player
