package com.valsafen.android.internal.progressive

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.event.LoadedMetadataEvent
import com.valsafen.android.internal.player.ContentPlayer

/**
 * What a player swap carries over from the old player to the new one.
 */
data class PlayerState(
    val source: SourceDescription?,
    val currentTime: Double,
    val isPaused: Boolean,
    val volume: Double,
    val isMuted: Boolean,
    val playbackRate: Double,
    val preload: PreloadType?,
)

object PlayerStates {
    fun capturePlayerState(player: ContentPlayer) = PlayerState(
        player.source, player.currentTime, player.isPaused, player.volume, player.isMuted,
        player.playbackRate, player.preload)

    /**
     * Gives [player] the captured [state]. A player that loads a source starts it from 0, so the
     * time is set through [router], which routes to [player] by then, once the source has its
     * metadata.
     */
    fun applyPlayerState(player: ContentPlayer, state: PlayerState, router: ContentPlayer) {
        player.preload = state.preload
        player.volume = state.volume
        player.isMuted = state.isMuted
        player.playbackRate = state.playbackRate
        player.setSource(state.source, null, null)
        if (state.currentTime > 0) {
            player.addEventListener(PlayerEventTypes.LOADEDMETADATA, object : EventListener<LoadedMetadataEvent> {
                override fun handleEvent(event: LoadedMetadataEvent) {
                    player.removeEventListener(PlayerEventTypes.LOADEDMETADATA, this)
                    router.currentTime = state.currentTime
                }
            })
        }
        if (!state.isPaused) {
            player.play()
        }
    }
}
