/*
 * Builds a NativeAdView from the AL_TPL_FULL layout. Each call inflates a fresh view, fills the
 * icon, main image or video, headline, body and advertiser text from the ad, hides what the ad
 * lacks, and colours text by the "theme" param. Video media is preferred over the first static
 * image. Icon, image, headline and body are registered as asset views, and setNativeAd is called
 * last to bind the ad to the returned view.
 */
package ads.nativetemplate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import imaging.ImageBlurHelper
import nativeads.NativeAdRenderer

class MediaTemplateFactory(private val context: Context) : NativeAdRenderer.Factory {

    override fun createView(nativeAd: NativeAd, params: Map<String, Any>?): NativeAdView {
        val nativeAdView = LayoutInflater.from(context)
            .inflate(NativeAdLayouts.AL_TPL_FULL, null) as NativeAdView

        // Without params the light theme is used; a missing "theme" entry counts as dark.
        val theme = if (params != null) params["theme"] else "THEME.light"

        val adIconView = nativeAdView.findViewById<ImageView>(NativeAdIds.ID_ICON)
        val headlineView = nativeAdView.findViewById<TextView>(NativeAdIds.ID_HEADLINE)
        val bodyView = nativeAdView.findViewById<TextView>(NativeAdIds.ID_DESCRIPTION)
        val imageView = nativeAdView.findViewById<ImageView>(NativeAdIds.ID_MAIN_IMAGE)
        val iconBgHolderView = nativeAdView.findViewById<FrameLayout>(NativeAdIds.ID_ICON_BACKGROUND_HOLDER)
        val mediaView = nativeAdView.findViewById<MediaView>(NativeAdIds.ID_MEDIA_AD)
        val advertiserView = nativeAdView.findViewById<TextView>(NativeAdIds.ID_ADVERTISER)

        val icon = nativeAd.icon
        val mediaContent = nativeAd.mediaContent
        // firstOrNull gives null for an ad with no images, which sends the media choice below to
        // the branch that hides both views.
        val image = nativeAd.images.firstOrNull()

        // A present icon is converted to a bitmap and passed through ImageBlurHelper.blur with 20,
        // and the result is shown. Its background holder is made visible only on this branch.
        if (icon != null) {
            adIconView.visibility = View.VISIBLE
            iconBgHolderView.visibility = View.VISIBLE
            adIconView.layoutParams.width = 150
            adIconView.layoutParams.height = 150
            adIconView.setImageDrawable(
                BitmapDrawable(
                    nativeAdView.resources,
                    ImageBlurHelper.blur(ImageBlurHelper.toBitmap(icon.drawable), 20)
                )
            )
        } else {
            // Zeroing the size keeps the hidden icon from reserving space, which INVISIBLE alone
            // would do.
            adIconView.layoutParams.width = 0
            adIconView.layoutParams.height = 0
            adIconView.visibility = View.INVISIBLE
        }

        // There are three cases: video present shows mediaView; no video but an image shows
        // imageView; neither hides both. For example, non-null media without video plus one image
        // takes the middle branch.
        if (mediaContent != null && mediaContent.hasVideoContent()) {
            imageView.visibility = View.INVISIBLE
            mediaView.visibility = View.VISIBLE
            mediaView.setMediaContent(mediaContent)
        } else if (image != null) {
            imageView.visibility = View.VISIBLE
            mediaView.visibility = View.INVISIBLE
            imageView.setImageDrawable(image.drawable)
        } else {
            imageView.visibility = View.INVISIBLE
            mediaView.visibility = View.INVISIBLE
        }

        if (nativeAd.headline?.isNotEmpty() == true) {
            headlineView.visibility = View.VISIBLE
            headlineView.text = nativeAd.headline
            // Text is black for "THEME.light" and white for any other value, including null.
            headlineView.setTextColor(
                Color.parseColor(
                    if (theme == "THEME.light") "#000000" else "#ffffff"
                )
            )
        } else {
            headlineView.visibility = View.INVISIBLE
        }

        if (nativeAd.body?.isNotEmpty() == true) {
            bodyView.visibility = View.VISIBLE
            bodyView.text = nativeAd.body
            bodyView.setTextColor(
                Color.parseColor(
                    if (theme == "THEME.light") "#000000" else "#ffffff"
                )
            )
        } else {
            bodyView.visibility = View.INVISIBLE
        }

        nativeAdView.iconView = adIconView
        nativeAdView.imageView = imageView
        nativeAdView.headlineView = headlineView
        nativeAdView.bodyView = bodyView

        // A non-null call to action is used over the advertiser even when it is empty. Visibility
        // changes only when both are null, and this view is not registered as an asset.
        if (nativeAd.callToAction != null) {
            advertiserView.text = nativeAd.callToAction
        } else if (nativeAd.advertiser != null) {
            advertiserView.text = nativeAd.advertiser
        } else {
            advertiserView.visibility = View.INVISIBLE
        }

        nativeAdView.setNativeAd(nativeAd)

        return nativeAdView
    }
}
