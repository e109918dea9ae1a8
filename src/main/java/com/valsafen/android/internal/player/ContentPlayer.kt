/*
 * Declares the internal player contract: a BasicContentPlayer that also dispatches PlayerEvent
 * instances and exposes audio, text and video track lists. It adds operations for rendering
 * targets, custom surfaces, adding and removing integrations, and marking the player invalid with
 * an exception, which isInvalid then reports.
 */
package com.valsafen.android.internal.player

import android.view.Surface
import com.valsafen.android.api.Integration
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.core.player.BasicContentPlayer
import com.valsafen.android.internal.event.EventDispatcherWithAll
import com.valsafen.android.internal.texttrack.TextTrackList
import com.valsafen.android.internal.track.AudioTrackList
import com.valsafen.android.internal.track.VideoTrackList

interface ContentPlayer : BasicContentPlayer, EventDispatcherWithAll<PlayerEvent<*>> {
    val audioTracks: AudioTrackList

    val textTracks: TextTrackList

    val videoTracks: VideoTrackList

    fun setRenderingTarget(renderingTarget: RenderingTarget)

    fun invalidatePlayer(exception: ValsaFenException)

    val isInvalid: Boolean

    fun addIntegration(integration: Integration)

    fun removeIntegration(integration: Integration)

    fun setCustomSurface(surface: Surface, width: Int, height: Int)
}
