package com.valsafen.android.internal.abr

import com.valsafen.android.api.abr.Abr
import com.valsafen.android.internal.progressive.ContextRouter

/**
 * The ABR API of the player a router currently routes to.
 */
class AbrRouter(abr: Abr) : ContextRouter<Abr>(abr), Abr
