/*
 * Serves the public TimeRanges interface by reading the given list on every call.
 */
package com.valsafen.android.internal.timerange

import com.valsafen.android.api.timerange.TimeRanges

/**
 * The public TimeRanges over a list of ranges.
 */
class TimeRangesConverter(private val ranges: List<TimeRange>) : TimeRanges {
    override fun length() = ranges.size

    /**
     * An index out of range throws from the list, and getEnd behaves the same way.
     */
    override fun getStart(index: Int) = ranges[index].start

    override fun getEnd(index: Int) = ranges[index].end

    /**
     * For example, the ranges 0.0-5.0 and 10.0-12.5 print as [0.0-5.0, 10.0-12.5].
     */
    override fun toString() = ranges.joinToString(prefix = "[", postfix = "]") { "${it.start}-${it.end}" }

    companion object {
        @JvmStatic
        fun fromCoreTimeRanges(ranges: List<TimeRange>) = TimeRangesConverter(ranges)
    }
}
