/*
 * Checks the interface's default members on an otherwise empty implementation. setSource returns
 * the very source it was given, while resetSource, destroy and skipAd each throw
 * AdsNotSupportedException. runBlocking drives the three calls made inside it, so the exception
 * comes out of the blocking call that assertThrows watches.
 */
package com.valsafen.android.api.ads

import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.ads.EngineAd
import com.valsafen.android.internal.exceptions.AdsNotSupportedException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class ServerSideAdIntegrationHandlerTest {
    @Test
    fun defaultsHandTheSourceBackAndRefuseTheRest() {
        val handler = object : ServerSideAdIntegrationHandler {}
        val source = SourceDescription(listOf(TypedSource("https://example.com/a.m3u8")))
        assertSame(source, runBlocking { handler.setSource(source) })
        assertThrows(AdsNotSupportedException::class.java) { runBlocking { handler.resetSource() } }
        assertThrows(AdsNotSupportedException::class.java) { runBlocking { handler.destroy() } }
        assertThrows(AdsNotSupportedException::class.java) { handler.skipAd(EngineAd()) }
    }
}
