package com.valsafen.android.internal.caching

import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.core.cache.SourceCacher
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.core.jsenv.http.HttpClientBridge
import com.valsafen.android.internal.network.NetworkClient
import com.valsafen.android.internal.timerange.TimeRange
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.runBlocking

/**
 * Caches a progressive source: downloads its file into app storage with [NetworkClient], one
 * background thread per load, going on from what is on disk, and once the file is complete stores
 * its path under the source URL, where the progressive player looks for it.
 */
class ProgressiveSourceCacher(private val network: NetworkClient) : SourceCacher {
    private lateinit var source: TypedSource
    private lateinit var file: File
    private var listener: SourceCacher.EventsListener? = null
    // The running load's flag, cleared by pause; null when no load runs.
    private var active: AtomicBoolean? = null
    private var worker: Thread? = null

    @Volatile
    override var bytes = 0L
        private set
    @Volatile
    override var bytesCached = 0L
        private set
    // A download does not tell the media's duration.
    override val duration = 0.0
    override val percentageCached get() = if (bytes > 0) bytesCached.toDouble() / bytes else 0.0
    override val secondsCached get() = duration * percentageCached
    override val cached get() = if (bytesCached > 0) listOf(TimeRange(0.0, secondsCached)) else emptyList()

    private val storage get() = AppContextHelper.getSingleTon().persistentStorage.progressives

    override fun init(id: String, source: SourceDescription, parameters: CachingParameters, httpClientBridge: HttpClientBridge) {
        this.source = source.sources[0]
        file = File(File(AppContextHelper.getSingleTon().context.filesDir, "valsafen_cache"), id)
        bytesCached = file.length()
    }

    override fun setEventsListener(listener: SourceCacher.EventsListener) {
        this.listener = listener
    }

    @Synchronized
    override fun start() {
        if (active != null) {
            return
        }
        val flag = AtomicBoolean(true)
        active = flag
        listener?.onStateChange(CachingTaskStatus.LOADING)
        // A paused load may still be writing its last chunk: the new one waits for it.
        val previous = worker
        worker = thread(name = "valsafen-cache") {
            previous?.join()
            load(flag)
        }
    }

    @Synchronized
    override fun pause() {
        active?.set(false)
        active = null
    }

    private fun load(flag: AtomicBoolean) {
        try {
            file.parentFile?.mkdirs()
            val offset = file.length()
            val headers = if (offset > 0) source.headers + ("Range" to "bytes=$offset-") else source.headers
            val response = network.get(source.src, headers)
            // 416: the range starts at the end, so the whole file is on disk.
            if (response.status != 416) {
                if (response.status >= 400) {
                    throw IOException("HTTP ${response.status} ${response.statusText}")
                }
                val resumed = response.status == 206
                bytesCached = if (resumed) offset else 0L
                bytes = response.headers["Content-Range"]?.substringAfterLast('/')?.toLongOrNull()
                    ?: (bytesCached + (response.headers["Content-Length"]?.toLongOrNull() ?: 0L))
                FileOutputStream(file, resumed).use { out ->
                    runBlocking {
                        response.getBodyAsFlow().takeWhile { flag.get() }.collect { chunk ->
                            out.write(chunk)
                            bytesCached += chunk.size
                            listener?.onProgress()
                        }
                    }
                }
            }
            val done = flag.get()
            if (done) {
                bytes = bytesCached
                storage.setPathWithKey(source.src, file.absolutePath)
            }
            end(flag) { listener?.onStateChange(if (done) CachingTaskStatus.DONE else CachingTaskStatus.IDLE) }
        } catch (e: Exception) {
            end(flag) { listener?.onError(CachingTaskError(ErrorCode.NETWORK_ERROR, e.message)) }
        }
    }

    /**
     * Reports how a load ended, unless a newer load has started since it was paused.
     */
    private fun end(flag: AtomicBoolean, report: () -> Unit) {
        synchronized(this) {
            if (active === flag) {
                active = null
            } else if (active != null) {
                return
            }
        }
        report()
    }

    // Progressive sources carry no DRM licence.
    override fun renew(drmConfiguration: DRMConfiguration?) {}

    override fun removeFiles() {
        file.delete()
        bytesCached = 0L
        storage.removeWithKey(source.src)
    }

    override fun removeAll() {
        removeFiles()
    }
}
