/*
 * Shared base for media tracks that keeps quality lists locally and forwards selection changes to
 * an Adapter. Reads of qualities, target qualities, target quality and active quality come from
 * fields in this class. Enabled state is read from and written to the adapter with no local copy.
 * The target-quality setters update local state first and then call the adapter.
 */
package com.valsafen.android.internal.player.track.mediatrack

import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList
import com.valsafen.android.internal.quality.list.QualityListImpl
import com.valsafen.android.internal.track.MediaTrackBase

internal abstract class InternalMediaTrack<Q : Quality>(
        uid: String?,
        index: Int,
        id: String?,
        label: String?,
        language: String?,
        qualities: List<Q>,
        targetQualities: List<Q>,
        activeQuality: Q?,
        private val adapter: Adapter<Q>)
    : MediaTrackBase(uid, index, id, label, language), MediaTrack<Q> {
    
    private val _qualities: QualityListImpl<Q>
    
    private val _targetQualities: QualityListImpl<Q>
    
    /**
     * Changed only by the constructor and setActiveQuality; unlike the target selections it is
     * never sent to the adapter.
     */
    private var _activeQuality: Q? = null
    
    /**
     * Starts as null whatever the constructor arguments are, and is set only by setTargetQuality.
     */
    private var _targetQuality: Q? = null
    
    init {
        _qualities = QualityListImpl(qualities)
        _activeQuality = activeQuality
        _targetQualities = QualityListImpl(targetQualities)
    }
    
    internal fun setActiveQuality(activeQuality: Q) {
        _activeQuality = activeQuality
    }
    
    override fun getActiveQuality() = _activeQuality
    
    override fun getQualities(): QualityList<Q> = _qualities
    
    override fun getTargetQualities(): QualityList<Q> = _targetQualities
    
    @Throws(IllegalArgumentException::class)
    override fun setTargetQualities(qualities: List<Q>?) {
        // A null argument clears the local list and passes null, not an empty list, to the
        // adapter.
        if (qualities == null) {
            _targetQualities.clear()
            adapter.setTargetQualities(null)
        } else {
            _targetQualities.replace(qualities)
            // Passes the list as stored after replace, not the caller's list.
            adapter.setTargetQualities(_targetQualities.asList())
        }
    }
    
    override fun getTargetQuality() = _targetQuality
    
    @Throws(IllegalArgumentException::class)
    override fun setTargetQuality(targetQuality: Q?) {
        _targetQuality = targetQuality
        adapter.setTargetQuality(targetQuality)
    }
    
    override fun isEnabled(): Boolean {
        return adapter.isEnabled()
    }
    
    override fun setEnabled(enabled: Boolean) {
        adapter.setEnabled(enabled)
    }
    
    interface Adapter<Q : Quality> {
        fun isEnabled(): Boolean
        fun setEnabled(enabled: Boolean)
        fun setTargetQualities(targetQualities: List<Q>?)
        fun setTargetQuality(quality: Q?)
    }
}
