/*
 * Renders one sample ad with every asset through each of the four factories and attaches each
 * result in turn as the activity's content. It then prints every view that has an id, with its
 * visibility, its text and colour, and its size. Each factory's view replaces the one before it.
 * The looper is idled before printing, so the sizes come from a finished layout.
 */
package example

import ads.nativetemplate.CompactTemplateFactory
import ads.nativetemplate.FullTemplateFactory
import ads.nativetemplate.MediaTemplateFactory
import ads.nativetemplate.MinimalTemplateFactory
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The host's part, under Robolectric: hands a sample ad to each factory, attaches the view it
 * returns to an activity and prints what each view with an id shows. Run as the README says.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplatesExample {
    @Test fun showEachTemplate() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        fun image(colour: Int, width: Int, height: Int): NativeAd.Image {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(colour)
            return NativeAd.Image(BitmapDrawable(activity.resources, bitmap))
        }
        val ad = NativeAd(
            headline = "Fresh coffee, delivered",
            body = "Order by 9 and it's at your door by 10.",
            callToAction = "Install",
            advertiser = "Bean Co.",
            icon = image(Color.rgb(121, 85, 72), 64, 64),
            images = listOf(image(Color.rgb(255, 193, 7), 320, 180)),
            mediaContent = MediaContent(false),
        )
        // With the light theme, headline and body text should print as #000000, as the theme test
        // expects.
        val params = mapOf<String, Any>("theme" to "THEME.light")
        for (factory in listOf(CompactTemplateFactory(activity), FullTemplateFactory(activity),
                MediaTemplateFactory(activity), MinimalTemplateFactory(activity))) {
            activity.setContentView(factory.createView(ad, params))
            // Runs the tasks queued on the main looper, including the layout pass that
            // setContentView requested, so width and height print measured values instead of 0.
            shadowOf(Looper.getMainLooper()).idle()
            println("== ${factory.javaClass.simpleName}")
            printViews(activity.findViewById(android.R.id.content))
        }
    }

    private fun printViews(view: View) {
        // Views with no id and the content root itself are skipped, but their children are still
        // visited.
        if (view.id != View.NO_ID && view.id != android.R.id.content) {
            // Any value other than VISIBLE or INVISIBLE prints as GONE.
            val shown = when (view.visibility) { View.VISIBLE -> "VISIBLE"; View.INVISIBLE -> "INVISIBLE"; else -> "GONE" }
            // The mask drops the alpha byte, so opaque black 0xFF000000 prints as #000000.
            val text = if (view is TextView) " \"${view.text}\" #%06X".format(view.currentTextColor and 0xFFFFFF) else ""
            println("  ${view.resources.getResourceEntryName(view.id)}: $shown$text ${view.width}x${view.height}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i))
    }
}
