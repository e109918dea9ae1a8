/*
 * Keeps a process-wide registry of caching tasks in a concurrent map keyed by random UUID, so
 * tasks can be created, looked up and listed from any thread. This object is each task's remove
 * listener, and that is how a removal reaches both the map and persistent storage.
 */
package com.valsafen.android.internal.cache

import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.core.jsenv.http.HttpClientBridge
import com.valsafen.android.internal.caching.CachingTaskProgress
import com.valsafen.android.internal.network.NetworkClient
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Creates the caching tasks and keeps them by id, where [CacheService] finds them; a removed task
 * is forgotten.
 */
object Cache : CachingTaskImpl.RemoveTaskListener {
    private val tasks = ConcurrentHashMap<String, CachingTaskImpl>()

    @JvmStatic
    fun createTask(source: SourceDescription, parameters: CachingParameters): CachingTaskImpl {
        // Each task gets its own progress, network client and HTTP bridge.
        val task = CachingTaskImpl(
            UUID.randomUUID().toString(), source, parameters, CachingTaskProgress(), NetworkClient(), HttpClientBridge()
        )
        task.setOnRemoveListener(this)
        tasks[task.getId()] = task
        return task
    }

    @JvmStatic
    fun getTask(id: String): CachingTaskImpl? = tasks[id]

    @JvmStatic
    fun getTasks(): List<CachingTaskImpl> = tasks.values.toList()

    override fun onRemoveTask(cachingTask: CachingTaskImpl) {
        // Cleared from both the in-memory map and the persisted caching tasks, so the id is not
        // found again.
        tasks.remove(cachingTask.getId())
        AppContextHelper.getSingleTon().persistentStorage.cachingTasks.remove(cachingTask.getId())
    }
}
