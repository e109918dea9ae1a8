/*
 * Runs caching tasks inside a foreground service. startCaching and pauseCaching send an intent
 * with an action and a task id through startForegroundService. onStartCommand looks the task up in
 * Cache, goes foreground under the task's progress notification id, subscribes to its state
 * changes and then starts or pauses it. Every state change and every command checks again whether
 * any task in Cache is LOADING, and stops the service when none is.
 */
package com.valsafen.android.internal.cache

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes
import com.valsafen.android.internal.event.CachingTaskStatusEvent

/**
 * The foreground service that caching runs in. [startCaching] and [pauseCaching] start it with a
 * task id; it finds the task in [Cache], gives it notification ids once, and starts or pauses its
 * loading. It stops once no task is loading.
 */
class CacheService : Service() {
    /**
     * One listener instance is shared by all tasks, so it can be removed and added again by
     * identity.
     */
    private val statusListener = EventListener<CachingTaskStatusEvent> { stopIfIdle() }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val task = intent?.getStringExtra(EXTRA_TASK_ID)?.let { Cache.getTask(it) }
        // Ids are handed out only on a task's first command: the first task gets 2 and 3, the next
        // one 4 and 5.
        if (task != null && !task.notificationIdsInitialized()) {
            task.initializeNotificationIds(nextNotificationId++, nextNotificationId++)
        }
        // Called on every command, even when no task is found, because a service started with
        // startForegroundService must go foreground; an unknown id falls back to notification id
        // 1.
        startForeground(task?.getProgressNotificationId() ?: FALLBACK_NOTIFICATION_ID, notification())
        if (task != null) {
            // Removing first keeps repeated commands for the same task from adding the listener
            // twice.
            task.removeEventListener(CachingTaskEventTypes.STATE_CHANGE, statusListener)
            task.addEventListener(CachingTaskEventTypes.STATE_CHANGE, statusListener)
            // Any action other than ACTION_PAUSE starts the task, including a missing action.
            if (intent.action == ACTION_PAUSE) task.pauseInternal() else task.startInternal()
        }
        // Checked right away as well: after a pause, or when the id was not found, nothing may be
        // loading.
        stopIfIdle()
        return START_NOT_STICKY
    }

    private fun stopIfIdle() {
        if (Cache.getTasks().none { it.getStatus() == CachingTaskStatus.LOADING }) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
    }

    private fun notification(): Notification {
        val channel = NotificationChannel(CHANNEL_ID, "Caching", NotificationManager.IMPORTANCE_LOW)
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        return Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle("Caching")
            .build()
    }

    companion object {
        private const val EXTRA_TASK_ID = "taskId"
        private const val ACTION_START = "com.valsafen.android.cache.START"
        private const val ACTION_PAUSE = "com.valsafen.android.cache.PAUSE"
        private const val CHANNEL_ID = "valsafen_cache"
        private const val FALLBACK_NOTIFICATION_ID = 1
        /**
         * Shared by every instance of the service for the life of the process; each task takes two
         * consecutive ids from it.
         */
        private var nextNotificationId = 2

        @JvmStatic
        fun startCaching(context: Context, id: String) = send(context, id, ACTION_START)

        @JvmStatic
        fun pauseCaching(context: Context, id: String) = send(context, id, ACTION_PAUSE)

        private fun send(context: Context, id: String, action: String) {
            context.startForegroundService(
                Intent(context, CacheService::class.java).setAction(action).putExtra(EXTRA_TASK_ID, id)
            )
        }
    }
}
