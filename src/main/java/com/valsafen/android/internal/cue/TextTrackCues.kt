package com.valsafen.android.internal.cue

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The cues a text track holds; a seek clears them.
 */
class TextTrackCues : CopyOnWriteArrayList<Any>()
