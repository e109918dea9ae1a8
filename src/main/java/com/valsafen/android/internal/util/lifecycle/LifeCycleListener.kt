package com.valsafen.android.internal.util.lifecycle

/**
 * Hears the app's activity pause and resume.
 */
interface LifeCycleListener {
    fun onTPVActivityPause()

    fun onTPVActivityResume()
}
