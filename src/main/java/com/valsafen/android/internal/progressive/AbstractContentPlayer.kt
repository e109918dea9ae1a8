package com.valsafen.android.internal.progressive

import android.view.Surface
import com.valsafen.android.api.Integration
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.internal.event.ErrorEvent
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.texttrack.TextTrackList
import com.valsafen.android.internal.track.AudioTrackList
import com.valsafen.android.internal.track.VideoTrackList
import com.valsafen.android.internal.util.ResultCallback
import java.util.Date

/**
 * Base of the content players: their track lists, event dispatch, integrations and invalidation,
 * and the part of reset and destroy that every player shares.
 */
abstract class AbstractContentPlayer : PlayerEventDispatcher(), ContentPlayer {
    override val audioTracks = AudioTrackList()

    override val textTracks = TextTrackList()

    override val videoTracks = VideoTrackList()

    private val integrations = mutableListOf<Integration>()

    override var isInvalid = false

    /**
     * The player renders onto whichever surface it is given, so the target changes nothing here.
     */
    override fun setRenderingTarget(renderingTarget: RenderingTarget) {}

    override fun setCustomSurface(surface: Surface, width: Int, height: Int) {
        this.surface = surface
    }

    /**
     * Marks the player unusable and reports [exception] as an error event.
     */
    override fun invalidatePlayer(exception: ValsaFenException) {
        isInvalid = true
        dispatchEvent(ErrorEvent(Date(), exception))
    }

    override fun addIntegration(integration: Integration) {
        integrations.add(integration)
    }

    override fun removeIntegration(integration: Integration) {
        integrations.remove(integration)
    }

    /**
     * Empties the track lists, which the next source fills again.
     */
    override fun reset(callback: ResultCallback<Void?>?) {
        clearTracks()
        callback?.onResult(null)
    }

    /**
     * Drops the tracks, integrations and listeners.
     */
    override fun destroy(callback: ResultCallback<Void?>?) {
        integrations.clear()
        removeAllEventListeners()
        clearTracks()
        callback?.onResult(null)
    }

    private fun clearTracks() {
        audioTracks.clear()
        textTracks.clear()
        videoTracks.clear()
    }
}
