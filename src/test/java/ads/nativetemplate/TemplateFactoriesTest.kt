/*
 * Exercises the four template factories under Robolectric by building ads from chosen assets,
 * calling createView and reading the returned view back through the ids in NativeAdIds. The
 * helpers image and createsAdView supply the ads and the checks every factory shares. The other
 * tests change one asset at a time across the factories that show it. They cover text colour per
 * theme, the icon's blur, size and hiding, video versus image, the call-to-action fallback and the
 * hiding of an empty headline.
 */
package ads.nativetemplate

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import nativeads.NativeAdRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes the pixel reads in the icon test return colours actually drawn into
 * bitmaps.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplateFactoriesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and four fresh
     * factories that share it as their context.
     */
    private val context = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val compact = CompactTemplateFactory(context)
    private val full = FullTemplateFactory(context)
    private val media = MediaTemplateFactory(context)
    private val minimal = MinimalTemplateFactory(context)

    /** A 40 x 1 image: red on the left half, [right] on the other. */
    private fun image(right: Int = Color.RED): NativeAd.Image {
        // The icon test relies on the colour change at x = 20: a blur that mixes neighbours leaves
        // that pixel partly red and partly right.
        val bitmap = Bitmap.createBitmap(40, 1, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        for (x in 20 until 40) bitmap.setPixel(x, 0, right)
        return NativeAd.Image(BitmapDrawable(context.resources, bitmap))
    }

    private fun NativeAdView.text(id: Int) = findViewById<TextView>(id)

    /** Creates [factory]'s view for a whole ad and checks what every job shows and registers. */
    private fun createsAdView(factory: NativeAdRenderer.Factory): NativeAdView {
        val ad = NativeAd("Headline", "Body", "Install", "Maker", image(), listOf(image()))
        val view = factory.createView(ad, null)
        assertEquals("Headline", view.text(NativeAdIds.ID_HEADLINE).text.toString())
        assertEquals("Body", view.text(NativeAdIds.ID_DESCRIPTION).text.toString())
        // The asset views must also be registered with the NativeAdView and the ad bound to it,
        // checked by identity rather than equality.
        assertSame(view.findViewById(NativeAdIds.ID_ICON), view.iconView)
        assertSame(view.text(NativeAdIds.ID_HEADLINE), view.headlineView)
        assertSame(view.text(NativeAdIds.ID_DESCRIPTION), view.bodyView)
        assertSame(ad, view.boundAd)
        return view
    }

    @Test fun compactTemplate() {
        // The advertiser view shows the call to action "Install", even though this ad also names
        // an advertiser.
        assertEquals("Install", createsAdView(compact).text(NativeAdIds.ID_ADVERTISER).text.toString())
    }

    @Test fun fullTemplate() {
        val view = createsAdView(full)
        // The full template also registers its image, media and call-to-action views, and the call
        // to action sits in the view with the advertiser id.
        assertSame(view.findViewById(NativeAdIds.ID_IMAGE), view.imageView)
        assertSame(view.findViewById(NativeAdIds.ID_MEDIA_AD), view.mediaView)
        assertSame(view.text(NativeAdIds.ID_ADVERTISER), view.callToActionView)
    }

    @Test fun mediaTemplate() {
        val view = createsAdView(media)
        assertSame(view.findViewById(NativeAdIds.ID_MAIN_IMAGE), view.imageView)
    }

    @Test fun minimalTemplate() {
        createsAdView(minimal)
    }

    @Test fun onlyTheLightThemeOrNoParamsGivesBlackText() {
        // An empty map is not handled like null: with no theme key the text is white, while null
        // params and the light theme both give black.
        val cases = listOf(null to Color.BLACK, mapOf("theme" to "THEME.light") to Color.BLACK, mapOf<String, Any>() to Color.WHITE)
        for (factory in listOf(compact, full, media, minimal)) {
            for ((params, colour) in cases) {
                val view = factory.createView(NativeAd("Headline", "Body"), params)
                assertEquals(colour, view.text(NativeAdIds.ID_HEADLINE).currentTextColor)
                assertEquals(colour, view.text(NativeAdIds.ID_DESCRIPTION).currentTextColor)
            }
        }
    }

    @Test fun iconIsShownBlurredAtTheFactorysSizeOrHiddenAtZero() {
        // These are the icon sides expected in the layout params; full is the only factory at 170.
        for ((factory, size) in listOf(compact to 150, full to 170, media to 150, minimal to 150)) {
            val view = factory.createView(NativeAd(icon = image(Color.BLUE)), null)
            val icon = view.findViewById<ImageView>(NativeAdIds.ID_ICON)
            assertEquals(View.VISIBLE, icon.visibility)
            assertEquals(size to size, icon.layoutParams.width to icon.layoutParams.height)
            // Pixel 20 is the first blue pixel in the source, so finding some red and some blue
            // there shows the icon is a blurred copy, not the original bitmap.
            val edge = (icon.drawable as BitmapDrawable).bitmap.getPixel(20, 0)
            assertTrue(Color.red(edge) in 1..254 && Color.blue(edge) in 1..254)
            // The holder is checked only in layouts that have one; a null lookup skips the assert.
            view.findViewById<View>(NativeAdIds.ID_ICON_BACKGROUND_HOLDER)?.let { assertEquals(View.VISIBLE, it.visibility) }

            // With no icon, the view keeps its place but is invisible, and its layout params
            // shrink to 0 by 0.
            val hidden = factory.createView(NativeAd(), null).findViewById<ImageView>(NativeAdIds.ID_ICON)
            assertEquals(View.INVISIBLE, hidden.visibility)
            assertEquals(0 to 0, hidden.layoutParams.width to hidden.layoutParams.height)
        }
    }

    @Test fun videoWinsOverTheFirstImageAndNeitherHidesBoth() {
        for ((factory, imageId) in listOf(full to NativeAdIds.ID_IMAGE, media to NativeAdIds.ID_MAIN_IMAGE)) {
            val video = MediaContent(true)
            var view = factory.createView(NativeAd(images = listOf(image()), mediaContent = video), null)
            assertEquals(View.VISIBLE, view.findViewById<MediaView>(NativeAdIds.ID_MEDIA_AD).visibility)
            // With video, the MediaView gets this exact MediaContent object and the image view is
            // hidden.
            assertSame(video, view.findViewById<MediaView>(NativeAdIds.ID_MEDIA_AD).content)
            assertEquals(View.INVISIBLE, view.findViewById<View>(imageId).visibility)

            val first = image()
            view = factory.createView(NativeAd(images = listOf(first, image()), mediaContent = MediaContent(false)), null)
            assertEquals(View.INVISIBLE, view.findViewById<View>(NativeAdIds.ID_MEDIA_AD).visibility)
            assertEquals(View.VISIBLE, view.findViewById<View>(imageId).visibility)
            // Without video, the first of two images is shown, checked by drawable identity.
            assertSame(first.drawable, view.findViewById<ImageView>(imageId).drawable)

            view = factory.createView(NativeAd(), null)
            assertEquals(View.INVISIBLE, view.findViewById<View>(NativeAdIds.ID_MEDIA_AD).visibility)
            assertEquals(View.INVISIBLE, view.findViewById<View>(imageId).visibility)
        }
    }

    @Test fun fullShowsOnlyTheCallToAction() {
        // Full puts only the call to action in the advertiser view, and a null or empty call to
        // action hides it even when an advertiser is set.
        val line = full.createView(NativeAd(callToAction = "Install", advertiser = "Maker"), null).text(NativeAdIds.ID_ADVERTISER)
        assertEquals(View.VISIBLE to "Install", line.visibility to line.text.toString())
        for (callToAction in listOf(null, "")) {
            val hidden = full.createView(NativeAd(callToAction = callToAction, advertiser = "Maker"), null)
            assertEquals(View.INVISIBLE, hidden.text(NativeAdIds.ID_ADVERTISER).visibility)
        }
    }

    @Test fun compactAndMediaShowTheCallToActionElseTheAdvertiserElseNothing() {
        for (factory in listOf(compact, media)) {
            val both = factory.createView(NativeAd(callToAction = "Install", advertiser = "Maker"), null)
            assertEquals("Install", both.text(NativeAdIds.ID_ADVERTISER).text.toString())
            // Compact and media fall back to the advertiser when there is no call to action, and
            // hide the view when neither is set.
            val advertiser = factory.createView(NativeAd(advertiser = "Maker"), null)
            assertEquals("Maker", advertiser.text(NativeAdIds.ID_ADVERTISER).text.toString())
            assertEquals(View.INVISIBLE, factory.createView(NativeAd(), null).text(NativeAdIds.ID_ADVERTISER).visibility)
        }
    }

    @Test fun nullOrEmptyHeadlineIsHidden() {
        for (factory in listOf(compact, full, media, minimal)) {
            // Null and empty string both count as no headline, so the view is hidden instead of
            // showing blank text.
            for (headline in listOf(null, "")) {
                val view = factory.createView(NativeAd(headline = headline, body = "Body"), null)
                assertEquals(View.INVISIBLE, view.text(NativeAdIds.ID_HEADLINE).visibility)
            }
        }
    }
}
