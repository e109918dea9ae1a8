/*
 * Declares the content player contract. A source goes in through setSource, with an optional
 * callback for the result. Playback is then driven by play, pause and writes to currentTime, and
 * state is read back through properties. reset and destroy take the same nullable callback.
 */
package com.valsafen.android.core.player

import android.view.Surface
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.internal.util.ResultCallback
import java.util.Date

/**
 * A content player: its source, playback control and state, time ranges, output surface, and its
 * ABR, HESP and latency APIs. Times are in seconds.
 */
interface BasicContentPlayer {
    /**
     * Nullable; the playback example asserts it is non-null after calling setSource.
     */
    val source: SourceDescription?

    fun setSource(source: SourceDescription?, config: ValsaFenConfig?, callback: ResultCallback<Void?>?)

    var preload: PreloadType?

    val readyState: ReadyState

    val isPaused: Boolean

    val isEnded: Boolean

    val isSeeking: Boolean

    val seekable: TimeRanges

    val buffered: TimeRanges

    val played: TimeRanges

    val videoWidth: Int

    val videoHeight: Int

    val error: String?

    var currentTime: Double

    var currentProgramDateTime: Date?

    val duration: Double

    var volume: Double

    var isMuted: Boolean

    var playbackRate: Double

    val metrics: Metrics

    var surface: Surface?

    val abr: Abr

    val hespApi: HespApi

    val latencyManager: LatencyManager

    /**
     * Unlike most display settings here, the aspect ratio is write-only: there is no matching
     * getter.
     */
    fun setAspectRatio(aspectRatio: AspectRatio)

    fun play()

    fun pause()

    fun reset(callback: ResultCallback<Void?>?)

    /**
     * Takes the same nullable callback as reset; the playback example passes null.
     */
    fun destroy(callback: ResultCallback<Void?>?)
}
