package com.valsafen.android.api.event.track

import com.valsafen.android.api.event.Event

/**
 * An event of a track.
 */
interface TrackEvent<E : Event<*>> : Event<E>
