package com.valsafen.android.api

/**
 * The configuration a source is played with.
 */
class ValsaFenConfig
