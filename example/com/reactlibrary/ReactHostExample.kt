package com.reactlibrary

import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Does a React Native host's part, and no more: under Robolectric as the device, it makes the
 * React context from the application and calls the package as React Native would.
 */
@RunWith(RobolectricTestRunner::class)
class ReactHostExample {
    @Test
    fun run() {
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val reactPackage = GemiusPluginPackage()
        val modules = reactPackage.createNativeModules(context)
        println("native modules: " + modules.joinToString { it.name })
        println("view managers: " + reactPackage.createViewManagers(context).size)
    }
}
