/*
 * Presents one stable player facade whose underlying ContentPlayer can be replaced at runtime.
 * Each sub-API (audio, video and text tracks, HESP, ABR, latency) is handed out as a router object
 * that wraps the matching object of the current player, so callers keep the same references across
 * swaps. swapPlayer moves the event listener, repoints every router and carries captured playback
 * state from the old player to the new one.
 */
package com.valsafen.android.internal.progressive

import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.internal.abr.AbrRouter
import com.valsafen.android.internal.hesp.HespApiRouter
import com.valsafen.android.internal.latency.LatencyManagerRouter
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.texttrack.TextTrackList
import com.valsafen.android.internal.texttrack.TextTracksRouter
import com.valsafen.android.internal.track.AudioTrackList
import com.valsafen.android.internal.track.AudioTracksRouter
import com.valsafen.android.internal.track.VideoTrackList
import com.valsafen.android.internal.track.VideoTracksRouter
import com.valsafen.android.internal.util.ResultCallback

/**
 * An extension of [ContentPlayer] that can change its player dynamically
 */
class PlayerRouter(player: ContentPlayer, isEnabled: Boolean = true) : BasePlayer(player, isEnabled) {
    /**
     * Routers are created once from the constructor's player and returned by the getters below, so
     * the same objects are returned before and after a swap; setCurrentContext changes what each
     * one wraps.
     */
    private val audioTracksRouter = AudioTracksRouter(player.audioTracks)
    private val videoTracksRouter = VideoTracksRouter(player.videoTracks)
    private val textTracksRouter = TextTracksRouter(player.textTracks)
    private val hespApiRouter = HespApiRouter(player.hespApi)
    private val abrRouter = AbrRouter(player.abr)
    private val latencyManagerRouter = LatencyManagerRouter(player.latencyManager)

    /**
     * Swap out the underlying player for the new one.
     * All data is copied over, and any registered event listeners are migrated over as well.
     *
     * @param newPlayer The new player
     */
    fun swapPlayer(newPlayer: ContentPlayer) {
        ensureNotDestroyed()
        val player = currentPlayer
        // Swapping to the instance already in use does nothing: no state capture, listener move or
        // router change.
        if (player === newPlayer) {
            return
        }
        // State is read from the old player before anything is detached, and it is applied to the
        // new player only after every router points at it.
        val state = PlayerStates.capturePlayerState(player)
        // The listener is moved only while isListening, so the new player gets eventListener
        // exactly when the old one had it.
        if (isListening) {
            player.removeAllEventListener(eventListener)
        }

        attachPlayer(newPlayer)

        audioTracksRouter.setCurrentContext(newPlayer.audioTracks)
        videoTracksRouter.setCurrentContext(newPlayer.videoTracks)
        textTracksRouter.setCurrentContext(newPlayer.textTracks)
        hespApiRouter.setCurrentContext(newPlayer.hespApi)
        abrRouter.setCurrentContext(newPlayer.abr)
        latencyManagerRouter.setCurrentContext(newPlayer.latencyManager)
        PlayerStates.applyPlayerState(newPlayer, state, this)

        if (isListening) {
            newPlayer.addAllEventListener(eventListener)
        }
    }

    override val audioTracks: AudioTrackList
        get() = audioTracksRouter

    override val videoTracks: VideoTrackList
        get() = videoTracksRouter

    override val textTracks: TextTrackList
        get() = textTracksRouter

    override val latencyManager: LatencyManager
        get() = latencyManagerRouter

    override val hespApi: HespApi
        get() = hespApiRouter

    override val abr: Abr
        get() = abrRouter

    /**
     * Only the track and HESP routers are destroyed here, then the base destroy runs with the same
     * arguments.
     */
    override fun destroy(awaitFinish: Boolean, callback: ResultCallback<Void?>?) {
        audioTracksRouter.destroy()
        videoTracksRouter.destroy()
        textTracksRouter.destroy()
        hespApiRouter.destroy()
        super.destroy(awaitFinish, callback)
    }
}
