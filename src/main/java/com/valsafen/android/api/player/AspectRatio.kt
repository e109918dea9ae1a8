/*
 * The values accepted by BasicContentPlayer.setAspectRatio.
 */
package com.valsafen.android.api.player

enum class AspectRatio {
    FIT,
    FILL,
    ASPECT_FILL,
}
