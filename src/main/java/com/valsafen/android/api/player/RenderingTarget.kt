/*
 * Chooses between Android's SurfaceView and TextureView as the rendering target.
 */
package com.valsafen.android.api.player

enum class RenderingTarget {
    SURFACE_VIEW,
    TEXTURE_VIEW,
}
