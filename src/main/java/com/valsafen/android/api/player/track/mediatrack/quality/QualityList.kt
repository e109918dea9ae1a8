/*
 * Indexed qualities that are also Iterable, so a for-loop works over them.
 */
package com.valsafen.android.api.player.track.mediatrack.quality

interface QualityList<Q : Quality> : Iterable<Q> {
    fun length(): Int
    fun getItem(index: Int): Q
}
