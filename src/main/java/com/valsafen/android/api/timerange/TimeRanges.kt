package com.valsafen.android.api.timerange

/**
 * Ordered time ranges, in seconds.
 */
interface TimeRanges {
    fun length(): Int
    fun getStart(index: Int): Double
    fun getEnd(index: Int): Double
}
