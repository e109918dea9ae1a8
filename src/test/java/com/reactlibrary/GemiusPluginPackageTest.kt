/*
 * Runs under Robolectric so that a real application context can back the React context. It then
 * checks that the package gives React Native exactly one native module, with the expected name,
 * and no view managers.
 */
package com.reactlibrary

import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GemiusPluginPackageTest {
    @Test
    fun handsReactNativeItsModule() {
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val pluginPackage = GemiusPluginPackage()
        val modules = pluginPackage.createNativeModules(context)
        assertEquals(listOf("GemiusPlugin"), modules.map { it.name })
        assertTrue(pluginPackage.createViewManagers(context).isEmpty())
    }
}
