/*
 * Gives every track kind the same identity fields, which are set once at construction and returned
 * as given, nulls included, together with a dispatcher for track events.
 */
package com.valsafen.android.internal.track

import com.valsafen.android.api.event.track.TrackEvent
import com.valsafen.android.api.player.track.Track
import com.valsafen.android.internal.dispatcher.EventDispatcher

/**
 * Holds a track's ids, label, language and kind, and dispatches its events.
 */
abstract class MediaTrackBase(
    private val id: String?,
    private val uid: Int,
    private val label: String?,
    private val language: String?,
    private val kind: String?,
) : EventDispatcher<TrackEvent<*>>(), Track {
    override fun getId() = id

    override fun getUid() = uid

    override fun getLabel() = label

    override fun getLanguage() = language

    override fun getKind() = kind
}
