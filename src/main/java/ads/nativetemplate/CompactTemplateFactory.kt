/*
 * Builds a NativeAdView from the AL_TPL_COMPACT layout for one NativeAd. Each call inflates a
 * fresh view, finds the icon, headline, description, icon background holder and advertiser views
 * by id, fills or hides each one from the ad's assets, and colours the text by the "theme" param.
 * Icon, headline and body are registered with the NativeAdView before setNativeAd binds the ad.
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
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import imaging.ImageBlurHelper
import nativeads.NativeAdRenderer

class CompactTemplateFactory(private val context: Context) : NativeAdRenderer.Factory {
    override fun createView(nativeAd: NativeAd, params: Map<String, Any>?): NativeAdView {
        val nativeAdView = LayoutInflater.from(context)
            .inflate(NativeAdLayouts.AL_TPL_COMPACT, null) as NativeAdView

        // With no params the theme is "THEME.light"; with params, the "theme" entry is used as is,
        // so an absent entry gives null.
        val theme = if (params != null) params["theme"] else "THEME.light"

        val adIconView = nativeAdView.findViewById<ImageView>(NativeAdIds.ID_ICON)
        val headlineView = nativeAdView.findViewById<TextView>(NativeAdIds.ID_HEADLINE)
        val bodyView = nativeAdView.findViewById<TextView>(NativeAdIds.ID_DESCRIPTION)
        val iconBgHolderView = nativeAdView.findViewById<FrameLayout>(NativeAdIds.ID_ICON_BACKGROUND_HOLDER)
        val advertiserView = nativeAdView.findViewById<TextView>(NativeAdIds.ID_ADVERTISER)

        val icon = nativeAd.icon

        // A present icon is converted to a bitmap, passed through ImageBlurHelper.blur with 20,
        // and the result is wrapped in a BitmapDrawable using the ad view's resources.
        if (icon != null) {
            adIconView.visibility = View.VISIBLE
            adIconView.layoutParams.width = 150
            adIconView.layoutParams.height = 150
            iconBgHolderView.visibility = View.VISIBLE
            adIconView.setImageDrawable(
                BitmapDrawable(
                    nativeAdView.resources, ImageBlurHelper.blur(
                        ImageBlurHelper.toBitmap(icon.drawable),
                        20)))
        } else {
            // INVISIBLE alone still reserves the view's space, so the size is also set to 0 to
            // remove it from the layout.
            adIconView.visibility = View.INVISIBLE
            adIconView.layoutParams.width = 0
            adIconView.layoutParams.height = 0
        }

        if (nativeAd.headline?.isNotEmpty() == true) {
            headlineView.visibility = View.VISIBLE
            headlineView.text = nativeAd.headline
            // Only the exact string "THEME.light" gives black text; any other value, e.g.
            // "THEME.dark" or null, gives white.
            headlineView.setTextColor(Color.parseColor(if (theme == "THEME.light") "#000000" else "#ffffff"))
        } else {
            headlineView.visibility = View.INVISIBLE
        }

        if (nativeAd.body?.isNotEmpty() == true) {
            bodyView.visibility = View.VISIBLE
            bodyView.text = nativeAd.body
            bodyView.setTextColor(Color.parseColor(if (theme == "THEME.light") "#000000" else "#ffffff"))
        } else {
            bodyView.visibility = View.INVISIBLE
        }

        nativeAdView.iconView = adIconView
        nativeAdView.headlineView = headlineView
        nativeAdView.bodyView = bodyView

        // A non-null call to action is used even when it is empty, and the advertiser name is used
        // only when the call to action is null. The view is hidden only when both are null.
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
