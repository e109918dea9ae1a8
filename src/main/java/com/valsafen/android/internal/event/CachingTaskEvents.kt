/*
 * Caching task events, each fixed to one event type: a status change, a progress update and an
 * error.
 */
package com.valsafen.android.internal.event

import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.event.cache.task.CachingTaskEvent
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes
import com.valsafen.android.internal.caching.CachingTaskProgress
import java.util.Date

class CachingTaskStatusEvent(date: Date, val status: CachingTaskStatus) :
    EventWithTimestamp<CachingTaskStatusEvent>(CachingTaskEventTypes.STATE_CHANGE, date), CachingTaskEvent<CachingTaskStatusEvent>

/**
 * Holds the progress object it is given, so if that object changes later, the event shows the new
 * values.
 */
class CachingTaskProgressEvent(date: Date, val progress: CachingTaskProgress) :
    EventWithTimestamp<CachingTaskProgressEvent>(CachingTaskEventTypes.PROGRESS, date), CachingTaskEvent<CachingTaskProgressEvent>

/**
 * Carries the task error under the ERROR type.
 */
class CachingTaskErrorEvent(date: Date, val error: CachingTaskError) :
    EventWithTimestamp<CachingTaskErrorEvent>(CachingTaskEventTypes.ERROR, date), CachingTaskEvent<CachingTaskErrorEvent>
