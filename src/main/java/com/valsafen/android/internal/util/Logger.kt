/*
 * Each method passes its tag and message unchanged to one Log level: verbose, info or warning.
 * @JvmStatic lets Java call them as static methods.
 */
package com.valsafen.android.internal.util

import android.util.Log

/**
 * The SDK's logging onto android.util.Log.
 */
object Logger {
    @JvmStatic
    fun logVerbose(tag: String, message: String) {
        Log.v(tag, message)
    }

    @JvmStatic
    fun logInfo(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun logWarning(tag: String, message: String) {
        Log.w(tag, message)
    }
}
