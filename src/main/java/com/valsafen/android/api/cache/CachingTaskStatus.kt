/*
 * Lists the states a caching task reports through CachingTask.getStatus and SourceCacher's
 * onStateChange.
 */
package com.valsafen.android.api.cache

enum class CachingTaskStatus {
    IDLE,
    LOADING,
    DONE,
    ERROR,
    EVICTED,
}
