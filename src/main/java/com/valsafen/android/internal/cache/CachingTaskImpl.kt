/*
 * Tracks one caching job for a media source. It picks a cacher from the first source entry, sends
 * start and pause requests through CacheService, and receives the cacher's callbacks as its events
 * listener. State and progress changes are copied into the shared progress object, saved as an
 * entry in the app-wide caching task collection, and dispatched as status, progress or error
 * events. Offline DRM license callbacks collect key IDs and save them to the DRM offline session
 * storage. Removal has two phases: remove() pauses a loading task and waits for the IDLE state or
 * an error, then completeRemoval() deletes files and DRM data and notifies the remove listener
 * once.
 */
package com.valsafen.android.internal.cache

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build

import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.cache.CachingTaskLicense
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.event.cache.task.CachingTaskEvent
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.core.cache.SourceCacher
import com.valsafen.android.core.cache.model.CachingTaskEntry
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.core.jsenv.http.HttpClientBridge
import com.valsafen.android.core.sbggen.cache.CoreSourceCacherBridge
import com.valsafen.android.internal.timerange.TimeRangesConverter
import com.valsafen.android.internal.caching.CachingTaskLicenseImpl
import com.valsafen.android.internal.caching.CachingTaskProgress
import com.valsafen.android.internal.caching.ProgressiveSourceCacher
import com.valsafen.android.internal.util.SourceTypes
import com.valsafen.android.internal.util.Logger
import com.valsafen.android.internal.network.NetworkClient
import com.valsafen.android.internal.dispatcher.EventDispatcher
import com.valsafen.android.internal.event.CachingTaskErrorEvent
import com.valsafen.android.internal.event.CachingTaskProgressEvent
import com.valsafen.android.internal.event.CachingTaskStatusEvent
import com.valsafen.mediacodec.bridge.DrmOfflineSessionStorage

import java.util.Date
import java.util.UUID

class CachingTaskImpl(
  private val id: String,
  private val source: SourceDescription,
  private val parameters: CachingParameters,
  val progress: CachingTaskProgress,
  network: NetworkClient,
  httpClientBridge: HttpClientBridge,
) : EventDispatcher<CachingTaskEvent<*>>(), CachingTask, SourceCacher.EventsListener {

  /**
   * Called from completeRemoval after the cacher's data and this task's DRM data have been
   * cleared.
   */
  interface RemoveTaskListener {
    fun onRemoveTask(cachingTask: CachingTaskImpl)
  }
  private var error: CachingTaskError? = null

  /**
   * Both stay null until initializeNotificationIds; notificationIdsInitialized is true only when
   * both are set.
   */
  private var progressNotificationId: Int? = null
  private var statusNotificationId: Int? = null

  private val cachingTaskCollection =
    AppContextHelper.getSingleTon().persistentStorage.cachingTasks

  // Progressive sources are cached natively, everything else through the core bridge.
  private val sourceCacher: SourceCacher =
    if (SourceTypes.isProgressiveSource(source.sources[0])) {
      ProgressiveSourceCacher(network)
    } else {
      CoreSourceCacherBridge()
    }
  private val license = CachingTaskLicenseImpl(this)

  private var onRemoveListener: RemoveTaskListener? = null
  /**
   * removed makes completeRemoval run at most once; removing marks a pending removal, so the next
   * IDLE state or error finishes it instead of being reported.
   */
  private var removed = false
  private var removing = false

  /**
   * Key IDs gathered across the license events of one offline session creation; cleared when
   * creation starts, finishes or fails.
   */
  private val keyIds = mutableListOf<UUID>()
  private var offlineSessionCreationStarted = false

  init {
    sourceCacher.init(id, source, parameters, httpClientBridge)
    sourceCacher.setEventsListener(this)
    // Runs at construction, so an expired task loses its files before any start call; its status
    // is not changed here.
    removeIfExpired()
  }

  override fun getId(): String {
    return id
  }

  override fun getSource(): SourceDescription {
    return source
  }

  override fun getParameters(): CachingParameters {
    return parameters
  }

  override fun getProgressNotificationId(): Int? {
    return progressNotificationId
  }

  override fun getStatusNotificationId(): Int? {
    return statusNotificationId
  }

  override fun getError(): CachingTaskError? {
    return error
  }

  override fun onStateChange(status: CachingTaskStatus) {
    // During removal, IDLE means the pause requested by remove() has taken effect, so removal
    // completes and no status event is sent.
    if (removing && status == CachingTaskStatus.IDLE){
      completeRemoval()
      return
    }

    if (progress.status == status) {
      // Avoid sending events if there is no change.
      return
    }

    progress.status = status

    // The entry is saved with the new status before listeners hear of it, with id passed as both
    // of its first two arguments.
    cachingTaskCollection.add(CachingTaskEntry(id, id, source, parameters, progress))
    // Unlike the progress and error events, status uses dispatchEventSync; after EVICTED all
    // listeners are dropped, so later events reach no one.
    dispatchEventSync(CachingTaskStatusEvent(Date(), status))
    if (status == CachingTaskStatus.EVICTED) {
      removeAllEventListeners()
    }
  }

  override fun getStatus(): CachingTaskStatus {
    return progress.status
  }

  override fun getBytes(): Long {
    return progress.bytes
  }

  override fun getDuration(): Double {
    return progress.duration
  }

  override fun getCached(): TimeRanges {
    return progress.cached
  }

  override fun getSecondsCached(): Double {
    return progress.secondsCached
  }

  override fun getPercentageCached(): Double {
    return progress.percentageCached
  }

  override fun getBytesCached(): Long {
    return progress.bytesCached
  }

  override fun start() {
    error = null

    // UPSIDE_DOWN_CAKE is API 34. From there on a missing FOREGROUND_SERVICE_DATA_SYNC grant
    // reports an ERROR status and error event instead of starting the service.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      val permCheck = AppContextHelper.getSingleTon().context.checkSelfPermission(
        Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC
      )
      if (permCheck == PackageManager.PERMISSION_DENIED) {
        onError(
          CachingTaskError(
            ErrorCode.CACHE_SOURCE_ERROR,
            "Missing `android.permission.FOREGROUND_SERVICE_DATA_SYNC` permission in the application AndroidManifest.xml"
          )
        )
        return
      }
    }

    // start and pause only hand this id to CacheService; startInternal and pauseInternal are the
    // calls that drive the cacher directly.
    CacheService.startCaching(AppContextHelper.getSingleTon().context, getId())
  }

  fun startInternal() {
    sourceCacher.start()
  }

  override fun pause() {
    CacheService.pauseCaching(AppContextHelper.getSingleTon().context, getId())
  }

  fun pauseInternal() {
    sourceCacher.pause()
  }

  override fun remove() {
    // Repeated remove calls are ignored once removal has begun.
    if (removing) {
      return
    }
    removing = true

    // A loading task is paused first, and removal finishes in onStateChange on IDLE or in onError.
    // A task in any other status is removed at once.
    if (progress.status == CachingTaskStatus.LOADING){
      pause()
    } else {
      completeRemoval()
    }
  }

  fun renew(drmConfiguration: DRMConfiguration?) {
    // Renewal is ignored between the start of an offline session creation and its finish or
    // failure callback.
    if (offlineSessionCreationStarted) {
      return
    }

    Logger.logInfo("THEO_Cache", "Renewing caching task license.")
    sourceCacher.renew(drmConfiguration)
  }

  override fun license(): CachingTaskLicense {
    return license
  }

  fun initializeNotificationIds(statusNotificationId: Int, progressNotificationId: Int) {
    this.statusNotificationId = statusNotificationId
    this.progressNotificationId = progressNotificationId
  }

  fun notificationIdsInitialized(): Boolean {
    return statusNotificationId != null && progressNotificationId != null
  }

  fun setOnRemoveListener(removeListener: RemoveTaskListener?) {
    onRemoveListener = removeListener
  }

  override fun onFinishOfflineLicenseCreation() {
    Logger.logVerbose("THEO_Cache", "Caching task license creation finished.")
    offlineSessionCreationStarted = false
    keyIds.clear()
  }

  override fun onStartOfflineLicenseCreation() {
    Logger.logVerbose("THEO_Cache", "Caching task license creation started.")
    offlineSessionCreationStarted = true
    keyIds.clear()
  }

  override fun onOfflineLicenseEvent(
    licenseKeyIds: MutableList<UUID>,
    error: CachingTaskError?,
    removeFiles: Boolean
  ) {
    if (error == null) {
      Logger.logVerbose("THEO_Cache", "Caching task license creation: OK")
      // Keys accumulate, and each event saves the whole list for this task id. For example, events
      // with keys A and then B save [A] and then [A, B]. Nothing is saved when storage is null or
      // the list is empty.
      keyIds.addAll(licenseKeyIds)
      val drmOfflineSessionStorage = DrmOfflineSessionStorage.getInstance()
      if (drmOfflineSessionStorage != null && keyIds.isNotEmpty()) {
        drmOfflineSessionStorage.saveTaskDrmData(id, keyIds)
      }
    } else {
      Logger.logVerbose("THEO_Cache", "Caching task license creation Error: ${error.description}")
      // On failure the session state is reset and the cacher paused, and files are deleted if
      // requested. onError then reports the error, or finishes a pending removal.
      keyIds.clear()
      offlineSessionCreationStarted = false
      sourceCacher.pause()
      if (removeFiles) {
        sourceCacher.removeFiles()
      }
      onError(error)
    }
  }

  override fun onError(error: CachingTaskError) {
    // An error during removal completes the removal and is neither stored nor dispatched.
    if (removing) {
      completeRemoval()
      return
    }

    // The error is set before the status change so status listeners can read getError. If the
    // status is already ERROR, only the error event is sent.
    this.error = error
    onStateChange(CachingTaskStatus.ERROR)
    dispatchEvent(CachingTaskErrorEvent(Date(), error))
  }

  override fun onProgress() {
    // Copies every figure from the cacher, converting byte counts to Long and core time ranges to
    // API TimeRanges, then saves and dispatches. Status is left unchanged.
    progress.duration = sourceCacher.duration
    progress.bytes = sourceCacher.bytes.toLong()
    progress.bytesCached = sourceCacher.bytesCached.toLong()
    progress.cached = TimeRangesConverter.fromCoreTimeRanges(sourceCacher.cached)
    progress.secondsCached = sourceCacher.secondsCached
    progress.percentageCached = sourceCacher.percentageCached

    cachingTaskCollection.add(CachingTaskEntry(this.id, this.id, source, parameters, progress))
    dispatchEvent(CachingTaskProgressEvent(Date(), progress))
  }

  fun removeIfExpired() {
    // Expired only when expirationDate lies strictly before the current time.
    if (parameters.expirationDate.before(Date())) {
      Logger.logInfo(
        "THEO_Cache",
        "Caching task is expired, removing the files."
      )
      sourceCacher.removeFiles()
    }
  }

  fun clearDrmData() {
    val drmOfflineSessionStorage = DrmOfflineSessionStorage.getInstance()
    // Without a storage instance, the local key state is left untouched as well.
    if (drmOfflineSessionStorage != null) {
      offlineSessionCreationStarted = false
      keyIds.clear()
      drmOfflineSessionStorage.removeTaskDrmData(id)
    }
  }

  fun completeRemoval() {
    // IDLE after a pause, an error during removal and direct calls can all reach here, and only
    // the first one proceeds.
    if (removed){
      return
    }
    removed = true

    sourceCacher.removeAll()
    clearDrmData()

    if (onRemoveListener != null) {
      onRemoveListener!!.onRemoveTask(this)
    }
  }
}
