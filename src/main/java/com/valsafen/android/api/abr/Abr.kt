package com.valsafen.android.api.abr

/**
 * The player's adaptive bitrate API.
 */
interface Abr
