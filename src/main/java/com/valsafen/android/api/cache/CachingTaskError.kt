package com.valsafen.android.api.cache

import com.valsafen.android.api.error.ErrorCode

/**
 * Why a caching task failed.
 */
data class CachingTaskError(val code: ErrorCode, val description: String?)
