/*
 * Adapts a core MediaTrackBridge into the VideoMediaTrack exposed to the API, with qualities on
 * both sides matched by uid. The init block builds the track from the bridge's current qualities,
 * target set and active quality, then registers the adapter as the bridge's events listener.
 * Incoming bridge events are translated into the track's own VideoQuality objects, and target or
 * enabled changes made through the track are translated back into bridge qualities and forwarded
 * to the bridge.
 */
package com.valsafen.android.internal.track.adapter

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.core.player.track.MediaTrackBridge
import com.valsafen.android.core.player.track.QualityBridge
import com.valsafen.android.core.player.track.VideoQualityBridge
import com.valsafen.android.internal.quality.list.QualityListImpl
import com.valsafen.android.internal.player.track.mediatrack.InternalMediaTrack
import com.valsafen.android.internal.player.track.mediatrack.VideoMediaTrack
import com.valsafen.android.internal.quality.VideoQualityImpl

internal class VideoTrackAdapter(private val mediaTrackBridge: MediaTrackBridge) : MediaTrackBridge.EventsListener, InternalMediaTrack.Adapter<VideoQuality> {
    private val videoTrack: VideoMediaTrack

    /**
     * The listener is registered only after videoTrack is assigned, so every event handler can
     * search the finished track.
     */
    init {
        // Initially creating the VideoMediaTrack
        videoTrack = buildVideoTrack(mediaTrackBridge)

        // Setting the events listener back on the bridge to intercept the events
        mediaTrackBridge.setEventsListener(this)
    }

    /**
     * The reported uid must belong to a quality known when the track was built; if it does not, !!
     * throws NullPointerException.
     */
    override fun onActiveQualityChange(qualityBridge: QualityBridge) {
        videoTrack.activeQualityChanged(findVideoQuality(qualityBridge.uid)!!)
    }

    override fun onQualityUnavailable(qualityBridge: QualityBridge) {
        // Ignore

    }

    /**
     * Each bridge uid is resolved to the track's VideoQuality in order; one unknown uid throws on
     * !! and the track's target is left unchanged.
     */
    override fun onTargetQualityChange(qualityBridges: List<QualityBridge>) {
        val qualities: MutableList<VideoQuality> = ArrayList()
        for (q in qualityBridges) {
            val quality = findVideoQuality(q.uid)
            qualities.add(quality!!)
        }
        videoTrack.targetQualityChanged(QualityListImpl(qualities))
    }

    fun getVideoTrack(): VideoMediaTrack {
        return videoTrack
    }

    /**
     * Unmatched uids are not rejected here: a null is added in their place and the whole list,
     * nulls included, goes to the bridge. A null list clears the target.
     */
    override fun setTargetQualities(qualities: List<VideoQuality>?) {
        if (qualities == null) {
            mediaTrackBridge.clearTargetQuality()
        } else {
            val targetQualities: MutableList<QualityBridge?> = ArrayList()
            for (quality in qualities) {
                val qualityBridge: QualityBridge? = findVideoQualityBridge(quality.uid)
                targetQualities.add(qualityBridge)
            }
            mediaTrackBridge.setTargetQualities(targetQualities)
        }
    }

    /**
     * A null quality clears the target; otherwise the matching bridge quality, or null when no uid
     * matches, is sent as the single target.
     */
    override fun setTargetQuality(quality: VideoQuality?) {
        if (quality == null) {
            mediaTrackBridge.clearTargetQuality()
        } else {
            val targetQuality: QualityBridge? = findVideoQualityBridge(quality.uid)
            mediaTrackBridge.setTargetQuality(targetQuality)
        }
    }

    /**
     * Enabled state lives only on the bridge; these accessors do not keep a copy.
     */
    override fun isEnabled(): Boolean {
        return mediaTrackBridge.enabled
    }

    override fun setEnabled(enabled: Boolean) {
        mediaTrackBridge.enabled = enabled
    }

    /**
     * Builds every VideoQualityImpl through a VideoQualityAdapter in bridge order and, in the same
     * pass, collects those whose uid is in the bridge's target set and picks the active one.
     * Example: uids 4,5,6 with targets 6 and active 5 give [4,5,6], [6] and 5. No match leaves the
     * active quality null; duplicate uids let the last match win. Every bridge quality must be a
     * VideoQualityBridge or the cast throws ClassCastException.
     */
    fun buildVideoTrack(mediaTrackBridge: MediaTrackBridge): VideoMediaTrack {
        val qualities: MutableList<VideoQuality> = ArrayList()
        val activeQualities: MutableList<VideoQuality> = ArrayList()
        val targetQualityIds: MutableList<Int> = ArrayList()
        for (q in mediaTrackBridge.targetQuality) {
            targetQualityIds.add(q.uid)
        }
        val activeQualityBridge = mediaTrackBridge.activeQuality
        var activeQuality: VideoQualityImpl? = null
        for (quality in mediaTrackBridge.qualities) {
            val qualityAdapter = VideoQualityAdapter(quality as VideoQualityBridge)
            val videoQuality: VideoQualityImpl = qualityAdapter.videoQuality
            qualities.add(videoQuality)
            if (activeQualityBridge != null) {
                if (activeQualityBridge.uid == videoQuality.uid) {
                    activeQuality = videoQuality
                }
            }
            if (targetQualityIds.contains(videoQuality.uid)) {
                activeQualities.add(videoQuality)
            }
        }
        return VideoMediaTrack(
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
     * Returns the first bridge quality with the uid, or null when none matches or the bridge list
     * is null.
     */
    private fun findVideoQualityBridge(qualityUid: Int): QualityBridge? {
        var qualityBridge: QualityBridge? = null

        // Searching the corresponding video quality on the media track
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
     * Looks up the uid in the track's own list so callers get the exact instance the track holds;
     * returns null on no match.
     */
    fun findVideoQuality(qualityUid: Int): VideoQuality? {
        var videoQuality: VideoQuality? = null

        // Searching the corresponding video quality on the media track
        if (videoTrack.getQualities() != null) {
            for (videoQ in videoTrack.getQualities()) {
                if (qualityUid == videoQ.uid) {
                    videoQuality = videoQ
                    break
                }
            }
        }
        return videoQuality
    }
}
