package com.valsafen.android.api

/**
 * An integration added to a player.
 */
interface Integration
