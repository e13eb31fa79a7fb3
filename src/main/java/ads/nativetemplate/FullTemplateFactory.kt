/*
 * Builds a NativeAdView from the AL_TPL_SPLASH layout. Each call inflates a fresh view, finds the
 * icon, headline, description, image, media and advertiser views, and fills or hides each one from
 * the ad's assets. Video media takes priority over the first static image, the call to action is
 * shown in the advertiser view, and text colour follows the "theme" param. All six views are
 * registered as the ad's asset views before setNativeAd binds the ad.
 */
package ads.nativetemplate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import imaging.ImageBlurHelper
import nativeads.NativeAdRenderer

class FullTemplateFactory(private val context: Context) : NativeAdRenderer.Factory {
    override fun createView(nativeAd: NativeAd, params: Map<String, Any>?): NativeAdView {

        val nativeAdView = LayoutInflater.from(context)
            .inflate(NativeAdLayouts.AL_TPL_SPLASH, null) as NativeAdView

        val theme = if (params != null) params["theme"] else "THEME.light"

        val adIconView = nativeAdView.findViewById<ImageView>(NativeAdIds.ID_ICON)
        val headlineView = nativeAdView.findViewById<TextView>(NativeAdIds.ID_HEADLINE)
        val bodyView = nativeAdView.findViewById<TextView>(NativeAdIds.ID_DESCRIPTION)
        val imageView = nativeAdView.findViewById<ImageView>(NativeAdIds.ID_IMAGE)
        val mediaView = nativeAdView.findViewById<MediaView>(NativeAdIds.ID_MEDIA_AD)
        val advertiserView = nativeAdView.findViewById<TextView>(NativeAdIds.ID_ADVERTISER)

        val icon = nativeAd.icon
        val mediaContent = nativeAd.mediaContent
        // Only the first image is used; an empty images list gives null, which leads to the image
        // view being hidden.
        val image = nativeAd.images.firstOrNull()
        val headline = nativeAd.headline
        val body = nativeAd.body
        val cta = nativeAd.callToAction

        if (icon != null) {
            adIconView.visibility = View.VISIBLE
            adIconView.layoutParams.width = 170
            adIconView.layoutParams.height = 170
            adIconView.setImageDrawable(
                BitmapDrawable(
                    nativeAdView.resources,
                    ImageBlurHelper.blur(
                        ImageBlurHelper.toBitmap(
                            icon.drawable),
                        20)))
        } else {
            // The size is zeroed as well as hidden because INVISIBLE keeps the view's layout
            // space.
            adIconView.layoutParams.width = 0
            adIconView.layoutParams.height = 0
            adIconView.visibility = View.INVISIBLE
        }

        // Video takes priority over images. For example, media content without video plus two
        // images shows the first image in imageView and hides mediaView; no video and no images
        // hides both.
        if (mediaContent != null && mediaContent.hasVideoContent()) {
            imageView.visibility = View.INVISIBLE
            mediaView.visibility = View.VISIBLE
            mediaView.setMediaContent(mediaContent)
        } else {
            mediaView.visibility = View.INVISIBLE
            if (image != null) {
                imageView.visibility = View.VISIBLE
                imageView.setImageDrawable(image.drawable)
            }
            else {
                imageView.visibility = View.INVISIBLE
            }
        }

        // Unlike in the other templates, the call to action is shown in this view and registered
        // below as callToActionView. A null or empty string hides it.
        if (cta != null && cta.isNotEmpty()) {
            advertiserView.visibility = View.VISIBLE
            advertiserView.text = cta
        }
        else {
            advertiserView.visibility = View.INVISIBLE
        }
        if (headline != null && headline.isNotEmpty()) {
            headlineView.visibility = View.VISIBLE
            headlineView.text = headline
            // Text is black only for the exact "THEME.light"; any other theme gives white,
            // including the null that comes from params lacking "theme".
            headlineView.setTextColor(Color.parseColor(if(theme == "THEME.light") "#000000" else "#ffffff"))
        }
        else {
            headlineView.visibility = View.INVISIBLE
        }

        if (body != null && body.isNotEmpty()) {
            bodyView.visibility = View.VISIBLE
            bodyView.text = body
            bodyView.setTextColor(Color.parseColor(if(theme == "THEME.light") "#000000" else "#ffffff"))
        } else {
            bodyView.visibility = View.INVISIBLE
        }

        nativeAdView.iconView = adIconView
        nativeAdView.headlineView = headlineView
        nativeAdView.bodyView = bodyView
        nativeAdView.imageView = imageView
        nativeAdView.mediaView = mediaView
        nativeAdView.callToActionView = advertiserView
        // This is called after every asset view is assigned, so the ad is bound with all six views
        // registered.
        nativeAdView.setNativeAd(nativeAd)

        return nativeAdView
    }
}
