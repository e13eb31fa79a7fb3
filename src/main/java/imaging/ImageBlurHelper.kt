package imaging

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlin.math.max
import kotlin.math.min

/** Turns drawables into bitmaps and blurs them. */
object ImageBlurHelper {

    /** A BitmapDrawable's own bitmap; any other drawable drawn into a new bitmap of its intrinsic size. */
    fun toBitmap(drawable: Drawable): Bitmap {
        // The drawable's own bitmap is returned, not a new one, so changes to the result show in
        // the drawable.
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        val bitmap = Bitmap.createBitmap(
            max(drawable.intrinsicWidth, 1), max(drawable.intrinsicHeight, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /** A new bitmap: a box blur of the given radius over [bitmap], one horizontal and one vertical pass. */
    fun blur(bitmap: Bitmap, radius: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // Rows pass: height lines of width pixels, each line starting width further on, neighbours
        // 1 apart. Columns pass: width lines, each starting 1 further on, neighbours width apart.
        val rows = boxPass(pixels, height, width, width, 1, radius)
        val blurred = boxPass(rows, width, height, 1, width, radius)
        return Bitmap.createBitmap(blurred, width, height, Bitmap.Config.ARGB_8888)
    }

    /** Averages each channel over the pixels within [radius] along each of [lines] lines of [length] pixels. */
    private fun boxPass(src: IntArray, lines: Int, length: Int, lineStep: Int, step: Int, radius: Int): IntArray {
        val dst = IntArray(src.size)
        for (line in 0 until lines) {
            val start = line * lineStep
            for (i in 0 until length) {
                val from = max(0, i - radius)
                // The window is clipped at the edges and n shrinks with it. With radius 1, pixel 0
                // averages 2 pixels, not 3.
                val to = min(length - 1, i + radius)
                var a = 0
                var r = 0
                var g = 0
                var b = 0
                for (j in from..to) {
                    val c = src[start + j * step]
                    a += c ushr 24
                    r += (c shr 16) and 0xff
                    g += (c shr 8) and 0xff
                    b += c and 0xff
                }
                val n = to - from + 1
                // Each channel is truncated by integer division. n never exceeds length, so the
                // sums stay well within Int.
                dst[start + i * step] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
        return dst
    }
}
