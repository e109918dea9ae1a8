/*
 * Adapts a core MediaTrackBridge into the AudioMediaTrack exposed to the API and keeps the two in
 * step by matching qualities on their uid. Construction builds the track from the bridge's current
 * qualities and then registers the adapter as the bridge's events listener. Bridge events are
 * mapped to the track's own quality objects, while target and enabled changes made through the
 * track are mapped back to bridge qualities and sent to the bridge.
 */
package com.valsafen.android.internal.track.adapter

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.core.player.track.AudioQualityBridge
import com.valsafen.android.core.player.track.MediaTrackBridge
import com.valsafen.android.core.player.track.QualityBridge
import com.valsafen.android.internal.quality.list.QualityListImpl
import com.valsafen.android.internal.player.track.mediatrack.AudioMediaTrack
import com.valsafen.android.internal.player.track.mediatrack.InternalMediaTrack
import com.valsafen.android.internal.quality.AudioQualityImpl

internal class AudioTrackAdapter(private val mediaTrackBridge: MediaTrackBridge) : MediaTrackBridge.EventsListener, InternalMediaTrack.Adapter<AudioQuality> {
    private val audioTrack: AudioMediaTrack

    /**
     * audioTrack is assigned before the listener is registered, so bridge events reach this
     * adapter only after the track exists for findAudioQuality to search.
     */
    init {
        // Initially creating the AudioMediaTrack
        audioTrack = buildAudioTrack(mediaTrackBridge)

        // Setting the events listener back on the bridge to intercept the events
        mediaTrackBridge.setEventsListener(this)
    }

    /**
     * The uid must match a quality present when the track was built; otherwise findAudioQuality
     * returns null and !! throws NullPointerException.
     */
    override fun onActiveQualityChange(qualityBridge: QualityBridge) {
        audioTrack.activeQualityChanged(findAudioQuality(qualityBridge.uid)!!)
    }

    override fun onQualityUnavailable(qualityBridge: QualityBridge) {
        // Ignore

    }

    /**
     * Maps each bridge uid to the track's AudioQuality, keeping order; an unknown uid throws on !!
     * before the track is updated.
     */
    override fun onTargetQualityChange(qualityBridges: List<QualityBridge>) {
        val qualities: MutableList<AudioQuality> = ArrayList()
        for (q in qualityBridges) {
            val quality = findAudioQuality(q.uid)
            qualities.add(quality!!)
        }
        audioTrack.targetQualityChanged(QualityListImpl(qualities))
    }

    /**
     * A null quality clears the target; a quality whose uid matches no bridge quality is passed on
     * as a null bridge.
     */
    override fun setTargetQuality(quality: AudioQuality?) {
        if (quality == null) {
            mediaTrackBridge.clearTargetQuality()
        } else {
            val qualityBridge: QualityBridge? = findAudioQualityBridge(quality.uid)
            mediaTrackBridge.setTargetQuality(qualityBridge)
        }
    }

    /**
     * Here an unmatched uid throws NullPointerException on !!, so nothing reaches the bridge; a
     * null list clears the target instead.
     */
    override fun setTargetQualities(qualities: List<AudioQuality>?) {
        if (qualities == null) {
            mediaTrackBridge.clearTargetQuality()
        } else {
            val targetQualities: MutableList<QualityBridge> = ArrayList()
            for (quality in qualities) {
                val qualityBridge: QualityBridge? = findAudioQualityBridge(quality.uid)
                targetQualities.add(qualityBridge!!)
            }
            mediaTrackBridge.setTargetQualities(targetQualities)
        }
    }

    /**
     * The enabled flag is not cached; both accessors read and write the bridge directly.
     */
    override fun isEnabled(): Boolean {
        return mediaTrackBridge.enabled
    }

    override fun setEnabled(enabled: Boolean) {
        mediaTrackBridge.enabled = enabled
    }

    fun getAudioTrack(): AudioMediaTrack {
        return audioTrack
    }

    /**
     * One pass over the bridge qualities wraps each in an AudioQualityAdapter and sorts it into
     * the full list, the list of qualities whose uid is in the bridge's target set, and the active
     * quality. Example: bridge uids 1,2,3 with targets 2,3 and active 1 give [1,2,3], [2,3] and 1.
     * If no uid matches, null is passed as active; with duplicate uids the last match wins. A
     * quality that is not an AudioQualityBridge makes the cast throw.
     */
    fun buildAudioTrack(mediaTrackBridge: MediaTrackBridge): AudioMediaTrack {
        val qualities: MutableList<AudioQuality> = ArrayList()
        val activeQualities: MutableList<AudioQuality> = ArrayList()
        val targetQualityIds: MutableList<Int> = ArrayList()
        for (q in mediaTrackBridge.targetQuality) {
            targetQualityIds.add(q.uid)
        }
        val activeQualityBridge = mediaTrackBridge.activeQuality
        var activeQuality: AudioQualityImpl? = null
        for (quality in mediaTrackBridge.qualities) {
            val qualityAdapter = AudioQualityAdapter(quality as AudioQualityBridge)
            val audioQuality: AudioQualityImpl = qualityAdapter.audioQuality
            qualities.add(audioQuality)
            if (activeQualityBridge != null) {
                if (activeQualityBridge.uid == audioQuality.uid) {
                    activeQuality = audioQuality
                }
            }
            if (targetQualityIds.contains(audioQuality.uid)) {
                activeQualities.add(audioQuality)
            }
        }
        return AudioMediaTrack(
            mediaTrackBridge.id,
            mediaTrackBridge.uid,
            mediaTrackBridge.label,
            mediaTrackBridge.language,
            mediaTrackBridge.kind,
            qualities,
            activeQualities,
            activeQuality,
            this
        )
    }

    /**
     * Linear search returning the first bridge quality with this uid, or null when none matches or
     * the list is null.
     */
    fun findAudioQualityBridge(qualityUid: Int): QualityBridge? {
        var qualityBridge: QualityBridge? = null

        // Searching the corresponding audio quality on the media track
        if (mediaTrackBridge.qualities != null) {
            for (quality in mediaTrackBridge.qualities) {
                if (qualityUid == quality.uid) {
                    qualityBridge = quality
                    break
                }
            }
        }
        return qualityBridge
    }

    /**
     * Searches the track's own quality list, so the result is the same instance the track already
     * holds rather than a new wrapper.
     */
    fun findAudioQuality(qualityUid: Int): AudioQuality? {
        var audioQuality: AudioQuality? = null

        // Searching the corresponding audio quality on the media track
        if (audioTrack.getQualities() != null) {
            for (audioQ in audioTrack.getQualities()) {
                if (qualityUid == audioQ.uid) {
                    audioQuality = audioQ
                    break
                }
            }
        }
        return audioQuality
    }
}
