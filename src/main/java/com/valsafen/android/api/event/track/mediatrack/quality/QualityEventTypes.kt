/*
 * A single shared UPDATE type, exposed to Java callers as a static field through @JvmField.
 */
package com.valsafen.android.api.event.track.mediatrack.quality

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.NamedEventType

object QualityEventTypes {
    /**
     * A quality's values changed.
     */
    @JvmField
    val UPDATE: EventType<QualityEvent<*>> = NamedEventType("update")
}
