package com.valsafen.android.api.player

/**
 * How much of the media is available, in the HTML media element's order.
 */
enum class ReadyState {
    HAVE_NOTHING,
    HAVE_METADATA,
    HAVE_CURRENT_DATA,
    HAVE_FUTURE_DATA,
    HAVE_ENOUGH_DATA,
}
