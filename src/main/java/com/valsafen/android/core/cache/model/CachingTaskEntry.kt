package com.valsafen.android.core.cache.model

import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.caching.CachingTaskProgress
import java.util.concurrent.ConcurrentHashMap

/**
 * A caching task as stored: its id, key, source, parameters and progress.
 */
data class CachingTaskEntry(
    val id: String,
    val key: String,
    val source: SourceDescription,
    val parameters: CachingParameters,
    val progress: CachingTaskProgress,
)

/**
 * The caching tasks' entries by id, for the life of the process; adding replaces an entry.
 */
class CachingTaskCollection {
    private val entries = ConcurrentHashMap<String, CachingTaskEntry>()

    fun add(entry: CachingTaskEntry) {
        entries[entry.id] = entry
    }

    fun remove(id: String) {
        entries.remove(id)
    }
}
