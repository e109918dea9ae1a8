package com.valsafen.android.internal.event

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType
import java.util.Date

/**
 * Base of the SDK's events: a type and the date it happened.
 */
open class EventWithTimestamp<E : Event<*>>(override val type: EventType<E>, override val date: Date) : Event<E> {
    override fun toString() = "${type.name}@${date.time}"
}
