/*
 * Values for BasicContentPlayer's preload property, which may also be null.
 */
package com.valsafen.android.api.player

enum class PreloadType {
    NONE,
    METADATA,
    AUTO,
}
