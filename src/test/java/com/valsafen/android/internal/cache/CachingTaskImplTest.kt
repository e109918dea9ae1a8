/*
 * Tests caching tasks made by Cache.createTask against a local HTTP server and a CacheService that
 * Robolectric builds and runs on demand. The server sends the first half of a 200 000-byte body,
 * then blocks on a latch until the test opens it. A Range request skips straight to the rest.
 * Tests read the private sourceCacher field by reflection to see which cacher a source got and to
 * give the core bridge fake figures. They then drive the task through its public calls and its
 * callbacks, and check the statuses, events, stored paths and DRM key ids that result.
 */
package com.valsafen.android.internal.cache

import android.Manifest
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.cache.CachingTaskStatus.DONE
import com.valsafen.android.api.cache.CachingTaskStatus.ERROR
import com.valsafen.android.api.cache.CachingTaskStatus.EVICTED
import com.valsafen.android.api.cache.CachingTaskStatus.IDLE
import com.valsafen.android.api.cache.CachingTaskStatus.LOADING
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.core.player.Callback
import com.valsafen.android.core.sbggen.cache.CoreSourceCacherBridge
import com.valsafen.android.internal.caching.ProgressiveSourceCacher
import com.valsafen.android.internal.lifecycle.LifecycleManager
import com.valsafen.android.internal.progressive.ProgressivePlayer
import com.valsafen.android.internal.view.ViewsHolder
import com.valsafen.android.internal.timerange.TimeRange
import com.valsafen.mediacodec.bridge.DrmOfflineSessionStorage
import java.io.File
import java.net.InetSocketAddress
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class CachingTaskImplTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The expiry is one hour (3 600 000 ms) ahead, so tasks built with these default parameters
     * are not yet expired, unlike the Date(0) parameters used further down.
     */
    private val later = CachingParameters(Date(System.currentTimeMillis() + 3_600_000))
    /**
     * Each byte is its index truncated to a byte, so the content repeats every 256 bytes and the
     * cached file can be compared byte for byte.
     */
    private val data = ByteArray(200_000) { it.toByte() }
    /**
     * The server pauses after this many bytes, so bytesCached settles at exactly this value until
     * the gate opens.
     */
    private val half = 100_000
    /**
     * The latch holds the first response after half the body; tearDown opens it too, so a handler
     * thread still waiting is released.
     */
    private val gate = CountDownLatch(1)
    /**
     * Records the Range header of every request, or null when there is none; a thread-safe list
     * because the server handler runs on its own thread.
     */
    private val ranges = CopyOnWriteArrayList<String?>()
    /**
     * The `!!` makes the test fail at construction if no storage instance is returned.
     */
    private val drmStorage = DrmOfflineSessionStorage.getInstance()!!
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        AppContextHelper.init(app)
        // Serves the first half, then the rest once the gate opens; a Range request gets the rest.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/video.mp4") { exchange ->
            val range = exchange.requestHeaders.getFirst("Range").also { ranges += it }
            // With "bytes=100000-", removing the prefix and suffix leaves 100000; with no header,
            // from is 0 and the whole body is sent.
            val from = range?.removePrefix("bytes=")?.removeSuffix("-")?.toInt() ?: 0
            if (from > 0) exchange.responseHeaders.add("Content-Range", "bytes $from-${data.size - 1}/${data.size}")
            // Content length is the bytes left: 200 000 with status 200 for a full request, 100
            // 000 with status 206 for a resume at half.
            exchange.sendResponseHeaders(if (from > 0) 206 else 200, (data.size - from).toLong())
            // A write that fails after the client drops the connection, as on pause, ends here
            // instead of throwing out of the handler.
            runCatching {
                exchange.responseBody.use { out ->
                    if (from == 0) {
                        out.write(data, 0, half)
                        out.flush()
                        // If the gate is never opened, the handler carries on after 10 seconds
                        // anyway.
                        gate.await(10, TimeUnit.SECONDS)
                    }
                    // The tail always starts at max(from, half), so both a full request and a
                    // resume at 100000 finish with bytes 100000 to 199999.
                    out.write(data, maxOf(from, half), data.size - maxOf(from, half))
                }
            }
        }
        server.start()
    }

    @After
    fun tearDown() {
        // Opening the latch first lets a handler blocked in await finish before the server stops
        // with no delay.
        gate.countDown()
        server.stop(0)
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    /**
     * Builds a task for a single typed source; the type is null unless a test passes one.
     */
    private fun task(src: String, type: String? = null, parameters: CachingParameters = later) =
        Cache.createTask(SourceDescription(listOf(TypedSource(src, type))), parameters)

    /**
     * Reads the private sourceCacher field by reflection; getDeclaredField throws if the field
     * does not exist.
     */
    private fun cacher(task: CachingTaskImpl) =
        CachingTaskImpl::class.java.getDeclaredField("sourceCacher").run { isAccessible = true; get(task) }

    /**
     * Takes the next start request recorded by the shadow application and runs CacheService's
     * create and onStartCommand with it, so a test calls this after each action that should reach
     * the service.
     */
    private fun runService() {
        val intent = shadowOf(app).nextStartedService
        Robolectric.buildService(CacheService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Polls every 10 ms and fails through check with "timed out" once 10 seconds pass.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * The path is read right after the call, so a result is only seen if the callback runs before
     * getPathWithKey returns; onError leaves null.
     */
    private fun storedPath(src: String): String? {
        var path: String? = null
        AppContextHelper.getSingleTon().persistentStorage.progressives.getPathWithKey(src, object : Callback<String> {
            override fun onSuccess(result: String?) { path = result }
            override fun onError(code: ErrorCode, message: String?) {}
        })
        return path
    }

    @Test
    fun cachesProgressiveSourceThroughServiceResumingAfterPause() {
        // Starting needs this permission; the next test shows that start fails without it.
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC)
        val src = url("/video.mp4")
        val task = task(src)
        assertTrue(cacher(task) is ProgressiveSourceCacher)
        val statuses = CopyOnWriteArrayList<Any>()
        val progress = mutableListOf<Long>()
        task.addEventListener(CachingTaskEventTypes.STATE_CHANGE) { statuses += it.status }
        task.addEventListener(CachingTaskEventTypes.PROGRESS) { progress += it.progress.bytesCached }

        task.start()
        runService()
        // The notification ids are kept so the test can check that resuming reuses the same ones.
        val notificationIds = listOf(task.getStatusNotificationId(), task.getProgressNotificationId())
        assertNotNull(notificationIds[0])
        // bytesCached stops at half because the server is blocked on the gate.
        waitFor { task.getBytesCached() == half.toLong() }
        // The full size of 200 000 is known from the content length before the download finishes.
        assertEquals(data.size.toLong(), task.getBytes())
        task.pause()
        runService()
        gate.countDown()
        waitFor { task.getStatus() == IDLE }
        // Opening the gate after pause must not add bytes: the count stays at half.
        assertEquals(half.toLong(), task.getBytesCached())
        // No path is stored for the source until caching is done.
        assertNull(storedPath(src))

        task.start()
        runService()
        assertEquals(notificationIds, listOf(task.getStatusNotificationId(), task.getProgressNotificationId()))
        waitFor { task.getStatus() == DONE }
        // Runs pending main-looper work so that every queued event has reached the listeners
        // before the lists are checked.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(LOADING, IDLE, LOADING, DONE), statuses)
        // The first request has no Range header; the resume asks for "bytes=100000-".
        assertEquals(listOf(null, "bytes=$half-"), ranges)
        assertEquals(data.size.toLong(), progress.last())
        assertEquals(1.0, task.getPercentageCached(), 0.0)
        assertEquals(1, task.getCached().length())
        assertArrayEquals(data, File(storedPath(src)!!).readBytes())

        // A player given the same source afterwards plays the cached file.
        val file = DataSource.toDataSource(storedPath(src)!!)
        // Gives the shadow MediaPlayer media info for the cached file, so the player can set it as
        // its data source.
        ShadowMediaPlayer.addMediaInfo(file, ShadowMediaPlayer.MediaInfo(1000, 0))
        val player = ProgressivePlayer(app, LifecycleManager(), ViewsHolder())
        player.setSource(SourceDescription(listOf(TypedSource(src))), null, null)
        // The player's data source is the cached file rather than the URL.
        assertEquals(file, shadowOf(ProgressivePlayer.getMediaPlayer(player)).dataSource)
    }

    @Test
    fun picksCacherBySourceAndRefusesStartWithoutDataSyncPermission() {
        // An explicit "video/mp4" type selects the progressive cacher even though the path has no
        // extension.
        assertTrue(cacher(task(url("/media"), "video/mp4")) is ProgressiveSourceCacher)
        // The ".MP3" extension is still matched in upper case and with a query string after it.
        assertTrue(cacher(task(url("/clip.MP3?x=1"))) is ProgressiveSourceCacher)
        val task = task(url("/live.m3u8"))
        assertTrue(cacher(task) is CoreSourceCacherBridge)
        val errors = mutableListOf<CachingTaskError>()
        task.addEventListener(CachingTaskEventTypes.ERROR) { errors += it.error }

        // Without the permission, start fails at once: status ERROR, a CACHE_SOURCE_ERROR, and no
        // service start.
        task.start()
        assertEquals(ERROR, task.getStatus())
        assertEquals(ErrorCode.CACHE_SOURCE_ERROR, task.getError()!!.code)
        assertNull(shadowOf(app).nextStartedService)
        ShadowLooper.idleMainLooper()
        // The error event is only heard after the looper idles, and it carries the same error that
        // getError returns.
        assertEquals(listOf(task.getError()), errors)
    }

    @Test
    fun sendsStatusProgressAndErrorEventsUntilEvicted() {
        val task = task(url("/live.m3u8"))
        val core = cacher(task) as CoreSourceCacherBridge
        val events = mutableListOf<Any>()
        task.addEventListener(CachingTaskEventTypes.STATE_CHANGE) { events += it.status }
        task.addEventListener(CachingTaskEventTypes.PROGRESS) { events += it.progress.bytesCached }
        task.addEventListener(CachingTaskEventTypes.ERROR) { events += it.error.code }

        task.onStateChange(LOADING)
        // Repeating LOADING adds no second state event, as the expected list shows.
        task.onStateChange(LOADING)
        // These bridge fields feed the progress event and getCached.
        core.bytesCached = 42
        core.cached = listOf(TimeRange(0.0, 4.0))
        task.onProgress()
        task.onError(CachingTaskError(ErrorCode.NETWORK_ERROR, "down"))
        ShadowLooper.idleMainLooper()
        // The expected list puts the ERROR status ahead of the progress value 42, although
        // onProgress ran first.
        assertEquals(listOf(LOADING, ERROR, 42L, ErrorCode.NETWORK_ERROR), events)
        assertEquals(4.0, task.getCached().getEnd(0), 0.0)

        // After EVICTED, later state changes and progress emit nothing: the list grows only from 4
        // to 5.
        task.onStateChange(EVICTED)
        task.onStateChange(LOADING)
        task.onProgress()
        ShadowLooper.idleMainLooper()
        assertEquals(EVICTED, events.last())
        assertEquals(5, events.size)
    }

    @Test
    fun removesAtOnceOrOnceLoadingStopsAndDropsExpiredFiles() {
        // An idle task is removed at once: its files and its stored DRM key ids are deleted, and
        // it is dropped from Cache.
        val idle = task(url("/live.m3u8"))
        drmStorage.saveTaskDrmData(idle.getId(), listOf(UUID.randomUUID()))
        idle.remove()
        assertTrue((cacher(idle) as CoreSourceCacherBridge).filesRemoved)
        assertNull(drmStorage.keyIds[idle.getId()])
        assertNull(Cache.getTask(idle.getId()))

        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC)
        val loading = task(url("/live.m3u8"))
        loading.start()
        runService()
        // A loading task is not removed at once; calling remove twice still leaves it registered
        // until the service runs.
        loading.remove()
        loading.remove()
        assertNotNull(Cache.getTask(loading.getId()))
        runService()
        // After the service has run, no further start request is left and the task is gone.
        assertNull(shadowOf(app).nextStartedService)
        assertNull(Cache.getTask(loading.getId()))
        assertTrue((cacher(loading) as CoreSourceCacherBridge).filesRemoved)

        val failing = task(url("/live.m3u8"))
        var removals = 0
        failing.setOnRemoveListener(object : CachingTaskImpl.RemoveTaskListener {
            override fun onRemoveTask(cachingTask: CachingTaskImpl) { removals++ }
        })
        failing.onStateChange(LOADING)
        // Removal requested while LOADING: the listener fires once across the error and the IDLE
        // change that follow, and the error is not kept.
        failing.remove()
        failing.onError(CachingTaskError(ErrorCode.NETWORK_ERROR, "down"))
        failing.onStateChange(IDLE)
        assertEquals(1, removals)
        assertNull(failing.getError())

        val src = url("/old.mp4")
        AppContextHelper.getSingleTon().persistentStorage.progressives.setPathWithKey(src, "/cached/old.mp4")
        // An expiry of Date(0) is long past, so creating this task drops the stored path for the
        // source.
        task(src, parameters = CachingParameters(Date(0)))
        assertNull(storedPath(src))
    }

    @Test
    fun renewsLicenceStoresKeyIdsAndFailsOnLicenceError() {
        val task = task(url("/live.m3u8"))
        val core = cacher(task) as CoreSourceCacherBridge
        val drm = DRMConfiguration("https://licence.example")
        // renew(drm) before licence creation reaches the bridge; renew() between the start and
        // finish of creation is not forwarded; renew() after finish reaches it with null, giving
        // [drm, null].
        task.license().renew(drm)
        task.onStartOfflineLicenseCreation()
        task.license().renew()
        val keyIds = listOf(UUID.randomUUID(), UUID.randomUUID())
        task.onOfflineLicenseEvent(mutableListOf(keyIds[0]), null, false)
        task.onOfflineLicenseEvent(mutableListOf(keyIds[1]), null, false)
        // Key ids from separate licence events accumulate under the task id in order.
        assertEquals(keyIds, drmStorage.keyIds[task.getId()])
        task.onFinishOfflineLicenseCreation()
        task.license().renew()
        assertEquals(listOf(drm, null), core.renewals)

        val statuses = mutableListOf<Any>()
        task.addEventListener(CachingTaskEventTypes.STATE_CHANGE) { statuses += it.status }
        task.onStateChange(LOADING)
        task.onOfflineLicenseEvent(mutableListOf(), CachingTaskError(ErrorCode.CACHE_SOURCE_ERROR, "licence"), false)
        // A licence error moves a LOADING task to IDLE, then to ERROR; with the last flag false,
        // the files are kept.
        assertEquals(listOf(LOADING, IDLE, ERROR), statuses)
        assertFalse(core.filesRemoved)
        // The same error with the flag true also removes the files, and the error description is
        // kept.
        task.onOfflineLicenseEvent(mutableListOf(), CachingTaskError(ErrorCode.CACHE_SOURCE_ERROR, "licence"), true)
        assertTrue(core.filesRemoved)
        assertEquals("licence", task.getError()!!.description)
    }
}
