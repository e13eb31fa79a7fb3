// Stand-in for the Google Mobile Ads SDK's NativeAd (an ad service, not served here).
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.MediaContent

/** A loaded native ad: its assets, as the host hands them in. */
class NativeAd(
    val headline: String? = null,
    val body: String? = null,
    val callToAction: String? = null,
    val advertiser: String? = null,
    val icon: Image? = null,
    val images: List<Image> = emptyList(),
    val mediaContent: MediaContent? = null,
) {
    class Image(val drawable: Drawable)
}
