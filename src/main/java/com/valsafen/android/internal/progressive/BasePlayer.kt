/*
 * Keeps one outward player object while the inner player behind it can be replaced. Nothing is
 * cached: each read, write and call reaches whatever currentPlayer is at that moment, so after a
 * swap the same calls reach the new player. Destroying sets a flag that ensureNotDestroyed checks,
 * detaches the forwarding listener, clears this object's own listeners and then destroys the inner
 * player.
 */
package com.valsafen.android.internal.progressive

import android.view.Surface
import com.valsafen.android.api.Integration
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.util.ResultCallback
import java.util.Date

/**
 * A content player that hands every member to its [currentPlayer]. When enabled it listens to all of
 * the current player's events through [eventListener] and passes them to its own listeners.
 */
open class BasePlayer(player: ContentPlayer, isEnabled: Boolean) : PlayerEventDispatcher(), ContentPlayer {
    /**
     * Starts as the constructor's player and changes only through attachPlayer.
     */
    protected var currentPlayer = player
        private set

    /**
     * Fixed at construction; it records whether init put eventListener on the first player.
     */
    protected val isListening = isEnabled

    /**
     * A single instance, so the same reference can later be removed from a player. It dispatches
     * synchronously, so this object's listeners hear each event inside the inner player's own
     * dispatch call, with type listeners first and all-event listeners after.
     */
    protected val eventListener = EventListener<PlayerEvent<*>> { dispatchEventSync(it) }

    /**
     * Set by destroy and never cleared; in this class only ensureNotDestroyed reads it.
     */
    private var isDestroyed = false

    /**
     * Only the constructor's player gets the listener here; a player attached later has it only if
     * the caller adds it.
     */
    init {
        if (isListening) {
            player.addAllEventListener(eventListener)
        }
    }

    /**
     * Makes [player] the current player; moving the event listener is left to the caller.
     */
    protected fun attachPlayer(player: ContentPlayer) {
        currentPlayer = player
    }

    /**
     * Throws IllegalStateException once destroy has run. None of the forwarding members below call
     * it, so any guard is up to the caller.
     */
    protected fun ensureNotDestroyed() = check(!isDestroyed) { "The player is destroyed" }

    /**
     * Each getter reads the current player on every access, so after attachPlayer the same
     * property reports the new player's tracks, state and timing.
     */
    override val audioTracks get() = currentPlayer.audioTracks
    override val textTracks get() = currentPlayer.textTracks
    override val videoTracks get() = currentPlayer.videoTracks
    override val abr get() = currentPlayer.abr
    override val hespApi get() = currentPlayer.hespApi
    override val latencyManager get() = currentPlayer.latencyManager
    /**
     * This is the current player's own flag, so an invalidation of an earlier player no longer
     * shows after a swap.
     */
    override val isInvalid get() = currentPlayer.isInvalid
    override val source get() = currentPlayer.source
    override val readyState get() = currentPlayer.readyState
    override val isPaused get() = currentPlayer.isPaused
    override val isEnded get() = currentPlayer.isEnded
    override val isSeeking get() = currentPlayer.isSeeking
    override val seekable get() = currentPlayer.seekable
    override val buffered get() = currentPlayer.buffered
    override val played get() = currentPlayer.played
    override val videoWidth get() = currentPlayer.videoWidth
    override val videoHeight get() = currentPlayer.videoHeight
    override val error get() = currentPlayer.error
    override val duration get() = currentPlayer.duration
    override val metrics get() = currentPlayer.metrics

    /**
     * Writes go straight to the current player, so a value set before a swap stays on the old
     * player unless it is carried over.
     */
    override var preload: PreloadType?
        get() = currentPlayer.preload
        set(value) { currentPlayer.preload = value }

    override var currentTime: Double
        get() = currentPlayer.currentTime
        set(value) { currentPlayer.currentTime = value }

    override var currentProgramDateTime: Date?
        get() = currentPlayer.currentProgramDateTime
        set(value) { currentPlayer.currentProgramDateTime = value }

    override var volume: Double
        get() = currentPlayer.volume
        set(value) { currentPlayer.volume = value }

    override var isMuted: Boolean
        get() = currentPlayer.isMuted
        set(value) { currentPlayer.isMuted = value }

    override var playbackRate: Double
        get() = currentPlayer.playbackRate
        set(value) { currentPlayer.playbackRate = value }

    /**
     * The surface is held by the current player too, so a newly attached player does not receive a
     * surface that was set here earlier.
     */
    override var surface: Surface?
        get() = currentPlayer.surface
        set(value) { currentPlayer.surface = value }

    override fun setSource(source: SourceDescription?, config: ValsaFenConfig?, callback: ResultCallback<Void?>?) =
        currentPlayer.setSource(source, config, callback)

    override fun setAspectRatio(aspectRatio: AspectRatio) = currentPlayer.setAspectRatio(aspectRatio)
    override fun setRenderingTarget(renderingTarget: RenderingTarget) = currentPlayer.setRenderingTarget(renderingTarget)
    override fun setCustomSurface(surface: Surface, width: Int, height: Int) = currentPlayer.setCustomSurface(surface, width, height)
    override fun invalidatePlayer(exception: ValsaFenException) = currentPlayer.invalidatePlayer(exception)
    override fun addIntegration(integration: Integration) = currentPlayer.addIntegration(integration)
    override fun removeIntegration(integration: Integration) = currentPlayer.removeIntegration(integration)
    override fun play() = currentPlayer.play()
    override fun pause() = currentPlayer.pause()
    override fun reset(callback: ResultCallback<Void?>?) = currentPlayer.reset(callback)
    /**
     * The one-argument destroy always waits for the inner player's destroy before calling back.
     */
    override fun destroy(callback: ResultCallback<Void?>?) = destroy(true, callback)

    /**
     * Stops forwarding, drops this player's listeners and destroys the current player. With
     * [awaitFinish] the callback waits for that destroy to finish; otherwise it runs at once.
     */
    open fun destroy(awaitFinish: Boolean, callback: ResultCallback<Void?>?) {
        // Set before the teardown, so ensureNotDestroyed already fails even if a later step
        // throws.
        isDestroyed = true
        // Detaching before the inner destroy keeps any events it dispatches while shutting down
        // from reaching this object's listeners.
        currentPlayer.removeAllEventListener(eventListener)
        // Clears both the type listeners and the all-event listeners of this object.
        removeAllEventListeners()
        // Passing null hands the callback to the branch below, so the callback runs exactly once
        // either way.
        currentPlayer.destroy(if (awaitFinish) callback else null)
        if (!awaitFinish) {
            // Runs at once, possibly before the inner player has finished destroying.
            callback?.onResult(null)
        }
    }
}
