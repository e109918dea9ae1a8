/*
 * Player event classes built on EventWithTimestamp: each has a type and a date, and most also
 * carry the player's current time through CurrentTimeEvent. Classes built with a PlayerEventTypes
 * constant can only report that one type. DurationChangeEvent, LoadedMetadataEvent,
 * LoadedDataEvent, CanPlayEvent and ProgressEvent take their type as a parameter, so the caller
 * decides which type they are dispatched under.
 */
package com.valsafen.android.internal.event

import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.source.SourceDescription
import java.util.Date

/**
 * A player event that happened at the player's [currentTime], in seconds.
 */
open class CurrentTimeEvent<E : PlayerEvent<E>>(type: EventType<E>, date: Date, val currentTime: Double) :
    EventWithTimestamp<E>(type, date), PlayerEvent<E>

/**
 * Reports under SOURCECHANGE a source description, which may be null.
 */
class SourceChangeEvent(date: Date, val source: SourceDescription?) :
    EventWithTimestamp<SourceChangeEvent>(PlayerEventTypes.SOURCECHANGE, date), PlayerEvent<SourceChangeEvent>

/**
 * Carries the error as a ValsaFenException under the ERROR type.
 */
class ErrorEvent(date: Date, val error: ValsaFenException) :
    EventWithTimestamp<ErrorEvent>(PlayerEventTypes.ERROR, date), PlayerEvent<ErrorEvent>

/**
 * Carries a duration instead of the current time, since it does not extend CurrentTimeEvent.
 */
class DurationChangeEvent(type: EventType<DurationChangeEvent>, date: Date, val duration: Double) :
    EventWithTimestamp<DurationChangeEvent>(type, date), PlayerEvent<DurationChangeEvent>

class PlayEvent(date: Date, currentTime: Double) : CurrentTimeEvent<PlayEvent>(PlayerEventTypes.PLAY, date, currentTime)

class PlayingEvent(date: Date, currentTime: Double) :
    CurrentTimeEvent<PlayingEvent>(PlayerEventTypes.PLAYING, date, currentTime)

class PauseEvent(date: Date, currentTime: Double) : CurrentTimeEvent<PauseEvent>(PlayerEventTypes.PAUSE, date, currentTime)

/**
 * Buffering is reported under the WAITING type, so listeners registered for WAITING receive this
 * class.
 */
class BufferingEvent(date: Date, currentTime: Double) :
    CurrentTimeEvent<BufferingEvent>(PlayerEventTypes.WAITING, date, currentTime)

class SeekingEvent(date: Date, currentTime: Double) :
    CurrentTimeEvent<SeekingEvent>(PlayerEventTypes.SEEKING, date, currentTime)

class SeekedEvent(date: Date, currentTime: Double) : CurrentTimeEvent<SeekedEvent>(PlayerEventTypes.SEEKED, date, currentTime)

class EndedEvent(date: Date, currentTime: Double) : CurrentTimeEvent<EndedEvent>(PlayerEventTypes.ENDED, date, currentTime)

/**
 * Besides the current time, may carry a program date-time, which the type allows to be null.
 */
class TimeUpdateEvent(date: Date, currentTime: Double, val currentProgramDateTime: Date?) :
    CurrentTimeEvent<TimeUpdateEvent>(PlayerEventTypes.TIMEUPDATE, date, currentTime)

class LoadedMetadataEvent(type: EventType<LoadedMetadataEvent>, date: Date, currentTime: Double) :
    CurrentTimeEvent<LoadedMetadataEvent>(type, date, currentTime)

class LoadedDataEvent(type: EventType<LoadedDataEvent>, date: Date, currentTime: Double) :
    CurrentTimeEvent<LoadedDataEvent>(type, date, currentTime)

class CanPlayEvent(type: EventType<CanPlayEvent>, date: Date, currentTime: Double) :
    CurrentTimeEvent<CanPlayEvent>(type, date, currentTime)

class ProgressEvent(type: EventType<ProgressEvent>, date: Date, currentTime: Double) :
    CurrentTimeEvent<ProgressEvent>(type, date, currentTime)

/**
 * Carries the ready state the player reached, along with the current time.
 */
class ReadyStateChangeEvent(date: Date, currentTime: Double, val readyState: ReadyState) :
    CurrentTimeEvent<ReadyStateChangeEvent>(PlayerEventTypes.READYSTATECHANGE, date, currentTime)

/**
 * Carries the new width and height as integers, along with the current time.
 */
class ResizeEvent(date: Date, currentTime: Double, val width: Int, val height: Int) :
    CurrentTimeEvent<ResizeEvent>(PlayerEventTypes.RESIZE, date, currentTime)

/**
 * Carries the new volume as a Double, along with the current time.
 */
class VolumeChangeEvent(date: Date, currentTime: Double, val volume: Double) :
    CurrentTimeEvent<VolumeChangeEvent>(PlayerEventTypes.VOLUMECHANGE, date, currentTime)
