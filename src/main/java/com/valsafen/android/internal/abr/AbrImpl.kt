package com.valsafen.android.internal.abr

import com.valsafen.android.api.abr.Abr

/**
 * The ABR API of a progressive player, which plays one file and so has nothing to adapt.
 */
class AbrImpl : Abr
