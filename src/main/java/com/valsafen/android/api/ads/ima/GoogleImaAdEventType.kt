/*
 * Each constant names one Google IMA ad event kind; the inherited enum name, such as "AD_ERROR",
 * serves as EventType.name, unlike the lowercase NamedEventType strings.
 */
package com.valsafen.android.api.ads.ima

import com.valsafen.android.api.event.EventType

/**
 * The Google IMA ad event types.
 */
enum class GoogleImaAdEventType : EventType<GoogleImaAdEvent> {
    LOADED,
    AD_BREAK_STARTED,
    STARTED,
    FIRST_QUARTILE,
    MIDPOINT,
    THIRD_QUARTILE,
    COMPLETED,
    AD_BREAK_ENDED,
    SKIPPED,
    AD_ERROR,
    AD_BUFFERING,
    AD_BREAK_FETCH_ERROR,
    CONTENT_PAUSE_REQUESTED,
    CONTENT_RESUME_REQUESTED,
    CLICKED,
    TAPPED,
    ICON_TAPPED,
    ICON_FALLBACK_IMAGE_CLOSED,
}
