// Stand-in for the Google DAI integration of the ad engine: it keeps the ad breaks of the DAI stream.
package com.valsafen.android.api.ads.dai

import com.valsafen.android.api.ads.AdBreak

/**
 * The Google DAI integration; [adBreaks] are the ad breaks of its stream.
 */
class GoogleDaiIntegration(val adBreaks: List<AdBreak>)
