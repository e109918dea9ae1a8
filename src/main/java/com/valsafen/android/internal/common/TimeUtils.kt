/*
 * Unit conversion for time values.
 */
package com.valsafen.android.internal.common

object TimeUtils {
    /**
     * Divides by 1000.0, so fractions are kept: 1500 gives 1.5.
     */
    fun msToSeconds(ms: Int) = ms / 1000.0
}
