/*
 * Declares the caching-task event marker and three shared event types, each bound to a concrete
 * event class from the internal event package.
 */
package com.valsafen.android.api.event.cache.task

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.NamedEventType
import com.valsafen.android.internal.event.CachingTaskErrorEvent
import com.valsafen.android.internal.event.CachingTaskProgressEvent
import com.valsafen.android.internal.event.CachingTaskStatusEvent

/**
 * An event of a caching task.
 */
interface CachingTaskEvent<E : Event<*>> : Event<E>

/**
 * "progress" and "error" also name PlayerEventTypes constants; these remain different objects, and
 * NamedEventType compares by identity, so they never match each other.
 */
object CachingTaskEventTypes {
    @JvmField
    val STATE_CHANGE: EventType<CachingTaskStatusEvent> = NamedEventType("statechange")

    @JvmField
    val PROGRESS: EventType<CachingTaskProgressEvent> = NamedEventType("progress")

    @JvmField
    val ERROR: EventType<CachingTaskErrorEvent> = NamedEventType("error")
}
