/*
 * Drives the ads wrapper against a test ads engine that also serves as the player's ads, and
 * records every event the wrapper forwards. The tests cover which event types initialize makes
 * dispatchable, and how setSource picks a forwarding path from the source's ad descriptions and
 * SSAI integration and drops the previous path. They also cover how a DAI integration's own break
 * schedule takes the place of the engine's ad state, and how reset and destroy stop both
 * forwarding and calls. Most of the assertions are on the ordered list of heard events.
 */
package com.valsafen.android.api.ads.wrapper

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.dai.GoogleDaiIntegration
import com.valsafen.android.api.ads.ima.GoogleImaAdBreak
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType.*
import com.valsafen.android.api.ads.ima.GoogleImaIntegration
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdEvent
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.source.AdIntegration
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.api.source.ssai.SsaiDescription
import com.valsafen.android.api.source.ssai.SsaiIntegration
import com.valsafen.android.core.ads.AdsEngine
import com.valsafen.android.core.ads.EngineAd
import com.valsafen.android.core.ads.EngineAdBreak
import com.valsafen.android.core.ads.EngineImaAd
import com.valsafen.android.core.ads.EngineImaAdBreak
import com.valsafen.android.internal.player.PlayerImpl
import org.junit.Assert.*
import org.junit.Test

/**
 * JUnit makes a new instance for each test, so the engine, the wrapper and heard start fresh every
 * time.
 */
class AdsApiWrapperTest {
    /**
     * The engine is the player's ads, so every engine call below is what the wrapper sees through
     * player.ads.
     */
    private val engine = AdsEngine()
    private val player = PlayerImpl(engine)
    private val wrapper = AdsApiWrapper()
    /**
     * An IMA integration with only default members, which is enough to switch the IMA paths on.
     */
    private val ima = object : GoogleImaIntegration {}
    /**
     * The engine is given this data, and the tests check that it arrives unchanged with each
     * event.
     */
    private val data = mapOf("adId" to "1")
    private val error = AdError(AdError.AdErrorType.PLAY, AdError.AdErrorCode.VIDEO_PLAY_ERROR, "failed")
    private val imaAds = listOf(AdDescription(AdIntegration.GOOGLE_IMA))
    /**
     * Each entry is a list of type, ad or break, data and error, kept in arrival order from both
     * listener methods.
     */
    private val heard = mutableListOf<List<Any?>>()
    private val listener = object : AdEventListener {
        override fun onAdEvent(type: EventType<out AdEvent<*>>, ad: Ad?, adData: Map<String, String>?, adError: AdError?) {
            heard += listOf(type, ad, adData, adError)
        }

        override fun onAdBreakEvent(type: EventType<out AdEvent<*>>, adBreak: AdBreak?, adData: Map<String, String>?, adError: AdError?) {
            heard += listOf(type, adBreak, adData, adError)
        }
    }

    /**
     * Builds a source with one stream at a fixed test URL, plus optional ad descriptions and an
     * optional SSAI integration on that stream.
     */
    private fun source(ads: List<AdDescription> = listOf(), ssai: SsaiIntegration? = null) =
        SourceDescription(listOf(TypedSource("https://example.com/a.m3u8", ssai = ssai?.let { SsaiDescription(it) })), ads)

    @Test
    fun imaSourceForwardsTheEnginesImaEvents() {
        wrapper.initialize(player, ima, null)
        wrapper.addAllEventsListener(listener)
        wrapper.setSource(source(imaAds))
        val ad = EngineImaAd()
        val adBreak = EngineImaAdBreak(listOf(ad))
        // Beginning the break yields the break start and then the ad's load, start, quartiles and
        // completion, seven events in all, before the failure is reported.
        engine.beginAdBreak(adBreak, data)
        engine.failAd(ad, error, data)
        // Asserted before endAdBreak, while the break is still open despite the failed ad.
        assertTrue(wrapper.isPlaying())
        assertSame(adBreak, wrapper.getCurrentAdBreak())
        assertEquals(listOf(ad), wrapper.getCurrentAds())
        engine.endAdBreak(data)

        // Under IMA every event, the break start and end included, carries the ad rather than the
        // break, along with the engine's data unchanged.
        val expected = listOf(AD_BREAK_STARTED, LOADED, STARTED, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETED).map { listOf(it, ad, data, null) }
        // Nine events in all: the seven above, then the error with its AdError, then the break
        // end.
        assertEquals(expected + listOf(listOf(AD_ERROR, ad, data, error), listOf(AD_BREAK_ENDED, ad, data, null)), heard)
    }

    @Test
    fun initializeRegistersBaseTypesAndImaTypesWithAnIntegration() {
        // Three setups: no integration, IMA only, and DAI only.
        for ((i, d) in listOf(null to null, ima to null, null to GoogleDaiIntegration(listOf()))) {
            val w = AdsApiWrapper()
            w.initialize(player, i, d)
            w.addAllEventsListener(listener)
            w.dispatchAdBreakEvent(AdsEventTypes.AD_BREAK_END, null, null, null)
            // An IMA-only type, which is heard only when one of the two integrations was given.
            w.dispatchAdEvent(ICON_FALLBACK_IMAGE_CLOSED, null, null, null)
            w.removeAllEventsListener(listener)
            // Both of these are dispatched after the listener is removed, so neither the base type
            // nor the IMA type reaches it.
            w.dispatchAdEvent(AdsEventTypes.AD_LOADED, null, null, null)
            w.dispatchAdEvent(LOADED, null, null, null)
        }
        // The setup with no integration gives one entry, and each of the other two gives the base
        // type followed by the IMA type.
        val types = listOf(AdsEventTypes.AD_BREAK_END, AdsEventTypes.AD_BREAK_END, ICON_FALLBACK_IMAGE_CLOSED,
            AdsEventTypes.AD_BREAK_END, ICON_FALLBACK_IMAGE_CLOSED)
        assertEquals(types, heard.map { it[0] })
    }

    @Test
    fun setSourcePicksPlayerAdsWrapperOrNoneAndReleasesThePrevious() {
        // No integration at all, so the IMA descriptions in the first source get no IMA
        // forwarding.
        wrapper.initialize(player, null, null)
        wrapper.addAllEventsListener(listener)
        val ad = EngineAd()
        val adBreak = EngineAdBreak(listOf(ad))
        wrapper.setSource(source(imaAds))
        engine.beginAdBreak(adBreak)
        // Nothing is forwarded, yet the state getters below still see the engine's break through
        // player.ads.
        assertEquals(listOf<Any>(), heard)
        assertTrue(wrapper.isPlaying())
        assertSame(adBreak, wrapper.getCurrentAdBreak())
        assertEquals(listOf(ad), wrapper.getCurrentAds())
        // Without a DAI holder there are no scheduled breaks.
        assertEquals(listOf<AdBreak>(), wrapper.getScheduledAdBreaks())

        // A custom SSAI source forwards the engine's events through the player's ads.
        wrapper.setSource(source(ssai = SsaiIntegration.CUSTOM))
        engine.beginAdBreak(adBreak)
        engine.failAd(ad, error)
        // This path forwards an empty data map and a null error, even for the failed ad.
        assertEquals(listOf(AdsEventTypes.AD_BREAK_BEGIN, adBreak, mapOf<String, String>(), null), heard[0])
        assertEquals(listOf(AdsEventTypes.AD_ERROR, ad, mapOf<String, String>(), null), heard.last())
        // Eight events come from the one break with its one failed ad.
        assertEquals(8, heard.size)

        heard.clear()
        // The source names DAI but no DAI integration was given, so nothing is forwarded and
        // nothing is heard.
        wrapper.setSource(source(ssai = SsaiIntegration.GOOGLE_DAI))
        engine.beginAdBreak(adBreak)
        assertEquals(listOf<Any>(), heard)
    }

    @Test
    fun daiHolderKeepsTheStreamsAdState() {
        val ad = EngineImaAd()
        val first = EngineImaAdBreak(listOf(ad))
        val second = EngineImaAdBreak(listOf(EngineImaAd()))
        // The DAI integration brings its own two breaks, and the holder reports them as scheduled.
        wrapper.initialize(player, ima, GoogleDaiIntegration(listOf(first, second)))
        wrapper.addAllEventsListener(listener)
        wrapper.setSource(source(ssai = SsaiIntegration.GOOGLE_DAI))
        assertEquals(listOf(first, second), wrapper.getScheduledAdBreaks())
        engine.beginAdBreak(first, data)
        assertTrue(wrapper.isPlaying())
        assertSame(first, wrapper.getCurrentAdBreak())
        assertEquals(listOf(ad), wrapper.getCurrentAds())
        engine.failAd(ad, error, data)
        engine.endAdBreak(data)

        assertFalse(wrapper.isPlaying())
        assertNull(wrapper.getCurrentAdBreak())
        assertEquals(listOf<Ad>(), wrapper.getCurrentAds())
        // The ended break leaves the schedule, so only the second one remains.
        assertEquals(listOf(second), wrapper.getScheduledAdBreaks())
        // Unlike the IMA-only source, break events here carry the break itself, while ad events
        // carry the ad; the error comes at index 7 and the break end at index 8.
        assertEquals(listOf(AD_BREAK_STARTED, first, data, null), heard[0])
        assertEquals(listOf(STARTED, ad, data, null), heard[2])
        assertEquals(listOf(AD_ERROR, ad, data, error), heard[7])
        assertEquals(listOf(AD_BREAK_ENDED, first, data, null), heard[8])

        // A plain source afterwards keeps no holder: ad state comes from player.ads again.
        wrapper.setSource(source())
        val plain = EngineAdBreak(listOf(EngineAd()))
        engine.beginAdBreak(plain)
        assertSame(plain, wrapper.getCurrentAdBreak())
        // The DAI schedule is gone along with the holder.
        assertEquals(listOf<AdBreak>(), wrapper.getScheduledAdBreaks())
    }

    @Test
    fun scheduleAndSkipReachTheEngineAndResetAndDestroyRelease() {
        wrapper.initialize(player, ima, null)
        wrapper.addAllEventsListener(listener)
        // Schedule and skip work before any source is set, and both go straight to the engine.
        wrapper.schedule(AdDescription(AdIntegration.GOOGLE_IMA))
        wrapper.skip()
        // The IMA description becomes an IMA ad break in the engine's schedule.
        assertTrue(engine.scheduledAdBreaks.single() is GoogleImaAdBreak)
        assertEquals(1, engine.skips)

        wrapper.setSource(source(imaAds))
        // Reset releases the IMA path, so the break begun next is not heard.
        wrapper.reset()
        engine.beginAdBreak(engine.scheduledAdBreaks[0])
        wrapper.setSource(source(imaAds))
        // Destroy releases the path as well, and after it skip no longer reaches the engine.
        wrapper.destroy()
        engine.beginAdBreak(EngineImaAdBreak(listOf(EngineImaAd())))
        wrapper.skip()
        // Nothing is heard across either release.
        assertEquals(listOf<Any>(), heard)
        // isPlaying is false even though the engine has a break open.
        assertFalse(wrapper.isPlaying())
        // Still only the one skip made before any source was set.
        assertEquals(1, engine.skips)
    }
}
