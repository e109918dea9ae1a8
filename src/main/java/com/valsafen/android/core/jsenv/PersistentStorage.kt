package com.valsafen.android.core.jsenv

import android.content.Context
import com.valsafen.android.core.cache.model.CachingTaskCollection
import com.valsafen.android.core.player.Callback

/**
 * The SDK's storage that outlives the process, in the app's shared preferences.
 */
class PersistentStorage(context: Context) {
    val progressives = ProgressiveStorage(context)
    val cachingTasks = CachingTaskCollection()
}

/**
 * The local file path of each cached progressive source, under the source URL.
 */
class ProgressiveStorage(context: Context) {
    private val preferences = context.getSharedPreferences("valsafen_progressives", Context.MODE_PRIVATE)

    fun getPathWithKey(key: String, callback: Callback<String>) {
        callback.onSuccess(preferences.getString(key, null))
    }

    fun setPathWithKey(key: String, path: String) {
        preferences.edit().putString(key, path).apply()
    }

    fun removeWithKey(key: String) {
        preferences.edit().remove(key).apply()
    }
}
