/*
 * Crops a bitmap to a circle: transform draws an opaque disc the size of the shorter side, then
 * composites the centered input onto it so only pixels inside the disc survive. The transformation
 * has no parameters, so cacheKey, equals and hashCode depend only on the class.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.createBitmap
import app.util2.BitmapUtils
import coil.size.Size
import kotlin.math.min

/** A [Transformation] that crops an image as a circle. */
class CircleCropTransformation : Transformation {

    override val cacheKey: String = CircleCropTransformation::class.java.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

        // For a 300x200 input, the output is 200x200 with radius 100, and the input is drawn at
        // x=-50, y=0, trimming 50 pixels from each side.
        val minSize = min(input.width, input.height)
        val radius = minSize / 2f
        val output = createBitmap(minSize, minSize, BitmapUtils.getConfig(input))

        val canvas = Canvas(output)
        canvas.drawCircle(radius, radius, radius, paint)
        // SRC_IN keeps the source only where the destination already has alpha. It is set after
        // the circle is drawn so the disc itself is painted in the normal mode.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(input, radius - input.width / 2f, radius - input.height / 2f, paint)

        return output
    }

    override fun equals(other: Any?) = other is CircleCropTransformation

    override fun hashCode() = CircleCropTransformation::class.java.hashCode()
}
