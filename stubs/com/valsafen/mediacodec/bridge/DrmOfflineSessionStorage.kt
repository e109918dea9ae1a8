package com.valsafen.mediacodec.bridge

import java.util.UUID

/**
 * Stand-in for the device DRM module's store of offline licences: the key ids of each caching task.
 */
class DrmOfflineSessionStorage private constructor() {
    val keyIds = mutableMapOf<String, List<UUID>>()

    fun saveTaskDrmData(taskId: String, keyIds: List<UUID>) {
        this.keyIds[taskId] = keyIds.toList()
    }

    fun removeTaskDrmData(taskId: String) {
        keyIds.remove(taskId)
    }

    companion object {
        private val instance = DrmOfflineSessionStorage()

        @JvmStatic
        fun getInstance(): DrmOfflineSessionStorage? = instance
    }
}
