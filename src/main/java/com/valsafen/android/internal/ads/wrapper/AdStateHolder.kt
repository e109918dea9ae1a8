package com.valsafen.android.internal.ads.wrapper

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak

/**
 * The ad state of the current source. [attach] and [detach] run [onAttach] and [onDetach] once
 * each; [release] lets the holder go.
 */
internal abstract class AdStateHolder {
    private var attached = false

    abstract val currentAdBreak: AdBreak?
    abstract val currentAds: List<Ad>
    abstract val upcomingAds: List<AdBreak>

    abstract fun isPlaying(): Boolean

    abstract fun onAttach()

    abstract fun onDetach()

    abstract fun release()

    fun attach() {
        if (!attached) {
            attached = true
            onAttach()
        }
    }

    fun detach() {
        if (attached) {
            attached = false
            onDetach()
        }
    }
}
