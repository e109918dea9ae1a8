package com.valsafen.android.api.ads

import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.exceptions.AdsNotSupportedException

/**
 * Implementation of this interface enables you to plug in custom SSAI implementation
 */
interface ServerSideAdIntegrationHandler {

    /**
     * The SSAI handler sets the correct video source depending on SSAI implementation. The result
     * is returned to the user of the SDK.
     * @param source Video SourceDescription
     * @return Source to be played by the SDK
     */
    suspend fun setSource(source: SourceDescription?): SourceDescription? {
        // The default passes the source through unchanged, so a handler that does not override
        // this keeps the requested source as-is.
        return source
    }

    /**
     * The SSAI handler resets the source, passes the original source to the SDK
     */
    suspend fun resetSource() {
        // Unlike setSource, this default throws AdsNotSupportedException, so a handler must
        // override it to support this call.
        throw AdsNotSupportedException()
    }

    /**
     * The SSAI handler destroys the SSAI related resources.
     */
    suspend fun destroy() {
        throw AdsNotSupportedException()
    }

    /**
     * This method is called when skip ad attempt occurs.
     */
    fun skipAd(ad: Ad) {
        throw AdsNotSupportedException()
    }
}
