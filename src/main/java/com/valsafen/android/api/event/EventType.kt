package com.valsafen.android.api.event

/**
 * Names a kind of event; events of that kind are [E].
 */
interface EventType<E> {
    val name: String
}

/**
 * A plain named event type, as the event type holders declare them.
 */
class NamedEventType<E>(override val name: String) : EventType<E> {
    override fun toString() = name
}
