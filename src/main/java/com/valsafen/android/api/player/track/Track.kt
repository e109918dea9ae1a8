package com.valsafen.android.api.player.track

/**
 * What every track has: its ids, label, language and kind.
 */
interface Track {
    fun getId(): String?
    fun getUid(): Int
    fun getLabel(): String?
    fun getLanguage(): String?
    fun getKind(): String?
}
