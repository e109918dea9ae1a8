/*
 * A static helper that copies a typed source with only its src replaced.
 */
package com.valsafen.android.internal.source

import com.valsafen.android.api.source.TypedSource

object TypedSourceUtils {
    @JvmStatic
    fun createCopyWithOtherSource(typedSource: TypedSource, src: String) = typedSource.copy(src = src)
}
