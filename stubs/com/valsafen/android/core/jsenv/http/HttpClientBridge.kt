package com.valsafen.android.core.jsenv.http

/**
 * Stand-in for the player core's HTTP client, which the core's cachers load through; the SDK only
 * creates one and hands it to a cacher.
 */
class HttpClientBridge
