package com.valsafen.android.core.jsenv

import android.content.Context

/**
 * Holds the application context and the SDK's persistent storage. The app calls [init] once.
 */
class AppContextHelper private constructor(val context: Context) {
    val persistentStorage = PersistentStorage(context)

    companion object {
        private var instance: AppContextHelper? = null

        @JvmStatic
        fun init(context: Context): AppContextHelper =
            AppContextHelper(context.applicationContext).also { instance = it }

        @JvmStatic
        fun getSingleTon(): AppContextHelper =
            instance ?: throw IllegalStateException("AppContextHelper.init was not called")
    }
}
