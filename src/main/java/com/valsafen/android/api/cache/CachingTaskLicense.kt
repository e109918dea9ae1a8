package com.valsafen.android.api.cache

import com.valsafen.android.api.source.drm.DRMConfiguration

/**
 * The DRM licence of a cached source.
 */
interface CachingTaskLicense {
    /**
     * Renews the licence, with [drmConfiguration] if given, else with the source's own.
     */
    fun renew(drmConfiguration: DRMConfiguration? = null)
}
