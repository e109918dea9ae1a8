package com.valsafen.android.internal.lifecycle

import com.valsafen.android.internal.util.lifecycle.LifeCycleListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Passes the app's activity pause and resume, which the app reports with [onPause] and [onResume],
 * on to its listeners.
 */
class LifecycleManager {
    private val listeners = CopyOnWriteArrayList<LifeCycleListener>()

    fun addListener(listener: LifeCycleListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: LifeCycleListener) {
        listeners.remove(listener)
    }

    fun onPause() = listeners.forEach { it.onTPVActivityPause() }

    fun onResume() = listeners.forEach { it.onTPVActivityResume() }
}
