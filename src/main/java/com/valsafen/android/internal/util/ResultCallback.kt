/*
 * A functional interface, so a lambda can serve as the callback; the result may be null.
 */
package com.valsafen.android.internal.util

fun interface ResultCallback<T> {
    fun onResult(result: T?)
}
