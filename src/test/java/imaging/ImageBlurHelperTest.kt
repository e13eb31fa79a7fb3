/*
 * Checks how far blur spreads a pixel, that it leaves its input unchanged, and that toBitmap
 * redraws a non-bitmap drawable.
 */
package imaging

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageBlurHelperTest {
    @Test fun blurSpreadsAWhiteDotOverItsRadiusBothWaysAndLeavesTheInputAlone() {
        val sharp = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888)
        sharp.eraseColor(Color.BLACK)
        sharp.setPixel(2, 2, Color.WHITE)
        val blurred = ImageBlurHelper.blur(sharp, 1)
        // With radius 1, the row pass sets (1,2) to 255 / 3 = 85, then the column pass averages 0,
        // 0 and 85 into 28 at (1,1); (0,0) sees no white in either window.
        assertEquals(255 / 3 / 3, Color.red(blurred.getPixel(1, 1)))
        assertEquals(Color.BLACK, blurred.getPixel(0, 0))
        assertEquals(Color.WHITE, sharp.getPixel(2, 2))
    }

    @Test fun toBitmapDrawsOtherDrawablesAtTheirIntrinsicSize() {
        val drawable = GradientDrawable()
        drawable.setColor(Color.RED)
        drawable.setSize(6, 4)
        // A GradientDrawable is not a BitmapDrawable, so it is drawn into a new 6 by 4 bitmap.
        val bitmap = ImageBlurHelper.toBitmap(drawable)
        assertEquals(6 to 4, bitmap.width to bitmap.height)
        assertEquals(Color.RED, bitmap.getPixel(3, 2))
    }
}
