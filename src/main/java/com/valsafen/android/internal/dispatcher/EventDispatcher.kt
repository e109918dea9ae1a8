/*
 * Maps each event type to a copy-on-write listener list, so dispatch can iterate while listeners
 * are added or removed. The async path posts to a main-thread Handler that is created on first
 * use, so listeners hear the event only after the caller has returned.
 */
package com.valsafen.android.internal.dispatcher

import android.os.Handler
import android.os.Looper
import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps listeners per event type. dispatchEvent delivers on the main thread, posted to the main
 * Looper; dispatchEventSync delivers at once on the calling thread.
 */
open class EventDispatcher<E : Event<*>> {
    private val listeners = ConcurrentHashMap<EventType<*>, CopyOnWriteArrayList<EventListener<*>>>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    open fun <T : E> addEventListener(type: EventType<T>, listener: EventListener<in T>) {
        // The list is created when a type gets its first listener; adding the same listener twice
        // makes it hear each event twice.
        listeners.getOrPut(type) { CopyOnWriteArrayList() }.add(listener)
    }

    open fun <T : E> removeEventListener(type: EventType<T>, listener: EventListener<in T>) {
        listeners[type]?.remove(listener)
    }

    open fun removeAllEventListeners() {
        listeners.clear()
    }

    open fun dispatchEvent(event: E) {
        mainHandler.post { dispatchEventSync(event) }
    }

    @Suppress("UNCHECKED_CAST")
    open fun dispatchEventSync(event: E) {
        // Listeners are looked up by the event's own type; an event whose type has no listeners
        // does nothing.
        listeners[event.type]?.forEach { (it as EventListener<E>).handleEvent(event) }
    }
}
