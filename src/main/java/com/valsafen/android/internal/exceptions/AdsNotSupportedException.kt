package com.valsafen.android.internal.exceptions

/**
 * Thrown by an ads call that the ads integration does not support.
 */
class AdsNotSupportedException : UnsupportedOperationException("Not supported by this ads integration")
