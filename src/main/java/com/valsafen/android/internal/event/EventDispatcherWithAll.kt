/*
 * Declares per-type add and remove, where a listener may accept a supertype of the event, plus add
 * and remove of listeners for all events, which take E itself.
 */
package com.valsafen.android.internal.event

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType

/**
 * Listeners per event type, plus listeners that hear every event.
 */
interface EventDispatcherWithAll<E : Event<*>> {
    fun <T : E> addEventListener(type: EventType<T>, listener: EventListener<in T>)
    fun <T : E> removeEventListener(type: EventType<T>, listener: EventListener<in T>)
    fun addAllEventListener(listener: EventListener<E>)
    fun removeAllEventListener(listener: EventListener<E>)
}
