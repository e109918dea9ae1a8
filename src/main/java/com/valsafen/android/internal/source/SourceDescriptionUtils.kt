/*
 * Gives Java callers a static way to copy a source description with a new list of sources.
 */
package com.valsafen.android.internal.source

import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource

object SourceDescriptionUtils {
    @JvmStatic
    fun createCopyWithOtherSources(sourceDescription: SourceDescription, sources: List<TypedSource>) =
        sourceDescription.copy(sources = sources)
}
