/*
 * Builds a NativeAdView from the AL_TPL_MINIMAL layout with just an icon, headline and body. Each
 * call inflates a fresh view, fills or hides those three from the ad, and colours the text by the
 * "theme" param. The three views are registered as asset views before setNativeAd binds the ad,
 * and the view is then returned.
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

class MinimalTemplateFactory(private val context: Context) : NativeAdRenderer.Factory {
    override fun createView(nativeAd: NativeAd, params: Map<String, Any>?): NativeAdView {
        val nativeAdView = LayoutInflater.from(context)
            .inflate(NativeAdLayouts.AL_TPL_MINIMAL, null) as NativeAdView

        // When params is missing, the theme is "THEME.light"; when params is given, the "theme"
        // entry is used as is and may be null.
        val theme = if (params != null) params["theme"] else "THEME.light"

        val adIconView = nativeAdView.findViewById<ImageView>(NativeAdIds.ID_ICON)
        val headlineView = nativeAdView.findViewById<TextView>(NativeAdIds.ID_HEADLINE)
        val bodyView = nativeAdView.findViewById<TextView>(NativeAdIds.ID_DESCRIPTION)
        val iconBgHolderView =
            nativeAdView.findViewById<FrameLayout>(NativeAdIds.ID_ICON_BACKGROUND_HOLDER)

        val icon = nativeAd.icon

        // A present icon is shown as the output of ImageBlurHelper.blur with 20 applied to its
        // bitmap, and its background holder is made visible.
        if (icon != null) {
            adIconView.visibility = View.VISIBLE
            adIconView.layoutParams.width = 150
            adIconView.layoutParams.height = 150
            iconBgHolderView.visibility = View.VISIBLE
            adIconView.setImageDrawable(
                BitmapDrawable(
                    nativeAdView.resources,
                    ImageBlurHelper.blur(
                        ImageBlurHelper.toBitmap(icon.drawable),
                        20
                    )
                )
            )
        } else {
            // The size is zeroed too, since INVISIBLE alone keeps the icon's space in the layout.
            adIconView.visibility = View.INVISIBLE
            adIconView.layoutParams.width = 0
            adIconView.layoutParams.height = 0
        }

        // A null or empty headline hides the view, because the safe call yields null and does not
        // equal true.
        if (nativeAd.headline?.isNotEmpty() == true) {
            headlineView.visibility = View.VISIBLE
            headlineView.text = nativeAd.headline
            // Only "THEME.light" gives black; every other value, including null, gives white.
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
        nativeAdView.headlineView = headlineView
        nativeAdView.bodyView = bodyView

        nativeAdView.setNativeAd(nativeAd)

        return nativeAdView
    }
}
