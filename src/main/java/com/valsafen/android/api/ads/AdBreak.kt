package com.valsafen.android.api.ads

/**
 * A break of [ads] played in a row.
 */
interface AdBreak {
    val ads: List<Ad>
}
