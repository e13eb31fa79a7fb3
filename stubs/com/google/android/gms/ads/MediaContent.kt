// Stand-in for the Google Mobile Ads SDK's MediaContent (an ad service, not served here).
package com.google.android.gms.ads

/** The media of a loaded ad, as the host hands it in. */
class MediaContent(private val hasVideo: Boolean) {
    /**
     * Here this is fixed at construction; the SDK reports the loaded ad's media.
     */
    fun hasVideoContent(): Boolean = hasVideo
}
