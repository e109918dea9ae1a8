package com.valsafen.android.api.event

/**
 * A fun interface, so a Kotlin lambda can serve as the listener.
 */
fun interface EventListener<E : Event<*>> {
    fun handleEvent(event: E)
}
