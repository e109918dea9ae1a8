/*
 * Gives every content player event one shared, named EventType, typed with the internal event
 * class that such events have. Each of the eighteen strings is its constant's name in lowercase.
 * The event classes mostly mirror the names, but WAITING's events are BufferingEvent. @JvmField
 * exposes each as a static field for Java callers. Because NamedEventType keeps identity equality,
 * only these instances match themselves.
 */
package com.valsafen.android.api.event.player

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.NamedEventType
import com.valsafen.android.internal.event.BufferingEvent
import com.valsafen.android.internal.event.CanPlayEvent
import com.valsafen.android.internal.event.DurationChangeEvent
import com.valsafen.android.internal.event.EndedEvent
import com.valsafen.android.internal.event.ErrorEvent
import com.valsafen.android.internal.event.LoadedDataEvent
import com.valsafen.android.internal.event.LoadedMetadataEvent
import com.valsafen.android.internal.event.PauseEvent
import com.valsafen.android.internal.event.PlayEvent
import com.valsafen.android.internal.event.PlayingEvent
import com.valsafen.android.internal.event.ProgressEvent
import com.valsafen.android.internal.event.ReadyStateChangeEvent
import com.valsafen.android.internal.event.ResizeEvent
import com.valsafen.android.internal.event.SeekedEvent
import com.valsafen.android.internal.event.SeekingEvent
import com.valsafen.android.internal.event.SourceChangeEvent
import com.valsafen.android.internal.event.TimeUpdateEvent
import com.valsafen.android.internal.event.VolumeChangeEvent

/**
 * The types of the content player's events, named as the HTML media element names them.
 */
object PlayerEventTypes {
    @JvmField
    val SOURCECHANGE: EventType<SourceChangeEvent> = NamedEventType("sourcechange")

    @JvmField
    val PLAY: EventType<PlayEvent> = NamedEventType("play")

    @JvmField
    val PLAYING: EventType<PlayingEvent> = NamedEventType("playing")

    @JvmField
    val PAUSE: EventType<PauseEvent> = NamedEventType("pause")

    /**
     * The HTML media element fires "waiting" when playback stops for lack of data; here the events
     * of that name are BufferingEvent.
     */
    @JvmField
    val WAITING: EventType<BufferingEvent> = NamedEventType("waiting")

    @JvmField
    val SEEKING: EventType<SeekingEvent> = NamedEventType("seeking")

    @JvmField
    val SEEKED: EventType<SeekedEvent> = NamedEventType("seeked")

    @JvmField
    val TIMEUPDATE: EventType<TimeUpdateEvent> = NamedEventType("timeupdate")

    @JvmField
    val LOADEDMETADATA: EventType<LoadedMetadataEvent> = NamedEventType("loadedmetadata")

    @JvmField
    val LOADEDDATA: EventType<LoadedDataEvent> = NamedEventType("loadeddata")

    @JvmField
    val CANPLAY: EventType<CanPlayEvent> = NamedEventType("canplay")

    @JvmField
    val DURATIONCHANGE: EventType<DurationChangeEvent> = NamedEventType("durationchange")

    /**
     * Its events follow ReadyState, whose entries run in HTML order from HAVE_NOTHING to
     * HAVE_ENOUGH_DATA.
     */
    @JvmField
    val READYSTATECHANGE: EventType<ReadyStateChangeEvent> = NamedEventType("readystatechange")

    /**
     * CachingTaskEventTypes.PROGRESS has the same name but is a separate instance with a different
     * event class, so the two are unequal.
     */
    @JvmField
    val PROGRESS: EventType<ProgressEvent> = NamedEventType("progress")

    @JvmField
    val RESIZE: EventType<ResizeEvent> = NamedEventType("resize")

    @JvmField
    val VOLUMECHANGE: EventType<VolumeChangeEvent> = NamedEventType("volumechange")

    @JvmField
    val ENDED: EventType<EndedEvent> = NamedEventType("ended")

    /**
     * This is likewise unequal to CachingTaskEventTypes.ERROR despite the shared "error" name.
     */
    @JvmField
    val ERROR: EventType<ErrorEvent> = NamedEventType("error")
}
