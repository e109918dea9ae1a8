/*
 * Dispatch runs synchronously on the caller's thread in a fixed order: first the base dispatcher's
 * type listeners, then the all-event listeners in the order they were added.
 */
package com.valsafen.android.internal.progressive

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.internal.dispatcher.EventDispatcher
import com.valsafen.android.internal.event.EventDispatcherWithAll
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A player's event dispatch: listeners per event type, then the listeners that hear every event.
 */
open class PlayerEventDispatcher : EventDispatcher<PlayerEvent<*>>(), EventDispatcherWithAll<PlayerEvent<*>> {
    /**
     * Copy-on-write, so a listener may add or remove listeners during dispatch; the change takes
     * effect from the next event. Duplicates are kept, so a listener added twice hears each event
     * twice.
     */
    private val allListeners = CopyOnWriteArrayList<EventListener<PlayerEvent<*>>>()

    override fun addAllEventListener(listener: EventListener<PlayerEvent<*>>) {
        allListeners.add(listener)
    }

    override fun removeAllEventListener(listener: EventListener<PlayerEvent<*>>) {
        allListeners.remove(listener)
    }

    override fun removeAllEventListeners() {
        super.removeAllEventListeners()
        allListeners.clear()
    }

    override fun dispatchEventSync(event: PlayerEvent<*>) {
        super.dispatchEventSync(event)
        allListeners.forEach { it.handleEvent(event) }
    }
}
