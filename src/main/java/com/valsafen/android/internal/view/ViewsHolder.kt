package com.valsafen.android.internal.view

import com.valsafen.android.api.player.AspectRatio

/**
 * What the video view lays out: the video's size and aspect ratio, as the player reports them.
 */
class ViewsHolder {
    var width = 0
        private set

    var height = 0
        private set

    var aspectRatio = AspectRatio.FIT

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    /**
     * Forgets the video size once the player has dropped its media.
     */
    fun clearSurface() = setSize(0, 0)
}
