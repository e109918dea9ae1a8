package com.valsafen.android.core.player

import com.valsafen.android.api.error.ErrorCode

/**
 * The answer of an asynchronous core call: a value, or an error.
 */
interface Callback<T> {
    fun onSuccess(result: T?)
    fun onError(code: ErrorCode, message: String?)
}
