package com.valsafen.android.api.cache

import java.util.Date

/**
 * How a source is cached: the cached copy's files are removed once [expirationDate] has passed.
 */
data class CachingParameters(val expirationDate: Date)
