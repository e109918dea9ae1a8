package com.valsafen.android.api.event.track.mediatrack.quality

import com.valsafen.android.api.event.Event

/**
 * An event of a quality; it carries only its type and date.
 */
typealias QualityEvent<E> = Event<E>
