package nativeads

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/** Turns a loaded native ad into a view that the host attaches. */
interface NativeAdRenderer {
    interface Factory {
        /**
         * params may be null; the tests expect null to act like the light theme.
         */
        fun createView(nativeAd: NativeAd, params: Map<String, Any>?): NativeAdView
    }
}
