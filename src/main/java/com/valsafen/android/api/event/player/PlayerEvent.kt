package com.valsafen.android.api.event.player

import com.valsafen.android.api.event.Event

/**
 * An event of a content player.
 */
interface PlayerEvent<E : PlayerEvent<E>> : Event<E>
