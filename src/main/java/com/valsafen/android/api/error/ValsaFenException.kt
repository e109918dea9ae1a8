/*
 * An Exception that adds an ErrorCode and passes its message to Exception unchanged.
 */
package com.valsafen.android.api.error

class ValsaFenException(val code: ErrorCode, message: String?) : Exception(message)
