package com.valsafen.android.internal.caching

import com.valsafen.android.api.cache.CachingTaskLicense
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.internal.cache.CachingTaskImpl

/**
 * A task's licence: renewing it goes to the task.
 */
class CachingTaskLicenseImpl(private val task: CachingTaskImpl) : CachingTaskLicense {
    override fun renew(drmConfiguration: DRMConfiguration?) {
        task.renew(drmConfiguration)
    }
}
