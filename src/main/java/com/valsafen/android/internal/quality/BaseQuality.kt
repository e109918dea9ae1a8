package com.valsafen.android.internal.quality

import com.valsafen.android.api.event.track.mediatrack.quality.QualityEvent
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.internal.dispatcher.EventDispatcher

/**
 * Base class implementation for a track quality: audio or video.
 */
internal abstract class BaseQuality(
    override val id: String,
    override val uid: Int,
    override val name: String?,
    override val bandwidth: Long,
    override val codecs: String?
) : EventDispatcher<QualityEvent<*>>(), Quality {

}
