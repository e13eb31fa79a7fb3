// Stand-in for the Google Mobile Ads SDK's NativeAdView (an ad service, not served here).
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The root of an ad's layout: it holds the asset views registered with it and the ad bound to it. */
class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var iconView: View? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var imageView: View? = null
    var mediaView: MediaView? = null
    var callToActionView: View? = null

    var boundAd: NativeAd? = null
        private set

    /**
     * Only stores the ad; the SDK also registers it for tracking.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        boundAd = nativeAd
    }
}
