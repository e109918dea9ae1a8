/*
 * One time range, given as a start and an end and compared by value.
 */
package com.valsafen.android.internal.timerange

data class TimeRange(val start: Double, val end: Double)
