/*
 * Classifies HTTPRequest fields: what a request fetches, its manifest or segment subtype, its
 * media kind and its response body format.
 */
package com.valsafen.android.api.network.http

enum class RequestType { UNKNOWN, MANIFEST, SEGMENT, CONTENT_PROTECTION, CAPTIONS, AD }

enum class RequestSubType { UNKNOWN, HLS_MASTER_PLAYLIST, HLS_PLAYLIST, DASH_MANIFEST, INIT_SEGMENT }

enum class RequestMediaType { UNKNOWN, AUDIO, VIDEO, TEXT }

enum class ResponseType { UNKNOWN, BYTES, TEXT, JSON }
