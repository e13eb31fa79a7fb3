// Stand-in for the Google Mobile Ads SDK's MediaView (an ad service, not served here): it keeps the
// content it is given and plays nothing.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var content: MediaContent? = null
        private set

    fun setMediaContent(mediaContent: MediaContent) {
        content = mediaContent
    }
}
