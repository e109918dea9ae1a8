package com.valsafen.android.internal.util

import com.valsafen.android.api.source.TypedSource

/**
 * Tells progressive sources (one media file) from streams, by MIME type or else by file extension.
 */
object SourceTypes {
    private val progressiveExtensions = setOf("mp4", "m4v", "m4a", "mp3", "webm", "mkv", "ogg", "3gp", "aac", "wav")

    @JvmStatic
    fun isProgressiveSource(source: TypedSource): Boolean {
        val type = source.type?.lowercase()
        if (type != null) {
            return (type.startsWith("video/") || type.startsWith("audio/")) && !type.contains("mpegurl")
        }
        val extension = source.src.substringBefore('?').substringBefore('#').substringAfterLast('/').substringAfterLast('.', "")
        return extension.lowercase() in progressiveExtensions
    }
}
