/*
 * Rounds each corner of a bitmap by its own pixel radius. transform sizes the output from the
 * requested size with FILL scaling, centers the input through a shader's translate matrix, and
 * fills a rounded-rectangle path with that shader so only its inside is painted. The radii are
 * validated at construction and feed cacheKey, equals and hashCode, so instances with equal radii
 * are interchangeable for caching.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.Px
import androidx.core.graphics.createBitmap
import app.util2.BitmapUtils
import coil.decode.DecodeUtils
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import kotlin.math.roundToInt

/** A [Transformation] that rounds the corners of an image. */
class RoundedCornersTransformation(
    @Px private val topLeft: Float = 0f,
    @Px private val topRight: Float = 0f,
    @Px private val bottomLeft: Float = 0f,
    @Px private val bottomRight: Float = 0f
) : Transformation {

    /**
     * All four radii are part of the key so differently rounded results are cached separately.
     */
    override val cacheKey: String =
        "${RoundedCornersTransformation::class.java.name}-$topLeft,$topRight,$bottomLeft,$bottomRight"

    init {
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) {
            "All radii must be >= 0."
        }
    }

    /** Round all corners by [radius] pixels. */
    constructor(@Px radius: Float) : this(radius, radius, radius, radius)

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
        // Non-pixel dimensions fall back to the input's own width or height.
        val width = (size.width as? Dimension.Pixels)?.px ?: input.width
        val height = (size.height as? Dimension.Pixels)?.px ?: input.height

        // Compute the output image size.
        val scale = DecodeUtils.computeSizeMultiplier(
                srcWidth = input.width,
                srcHeight = input.height,
                dstWidth = width,
                dstHeight = height,
                scale = Scale.FILL
        )
        // With FILL the multiplier is the larger of the two axis ratios, so for a 100x100 input
        // and a 200x100 target it is 2. The output is then 100x50: the target's aspect ratio at
        // the input's resolution.
        val outWidth = (width / scale).roundToInt()
        val outHeight = (height / scale).roundToInt()

        // Draw the rounded rectangle as a mask.
        val output = createBitmap(outWidth, outHeight, BitmapUtils.getConfig(input))
        val canvas = Canvas(output)
        // Clears the canvas so the areas outside the rounded path stay transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        val matrix = Matrix().apply {
            // Centers the input, so in the 100x50 example it shifts up by 25 pixels, cropping
            // equally from the top and bottom.
            setTranslate((outWidth - input.width) / 2f, (outHeight - input.height) / 2f)
        }
        // CLAMP repeats edge pixels wherever the shifted input does not cover the output.
        paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
        }
        // addRoundRect takes x,y radius pairs clockwise from the top-left, which is why
        // bottomRight comes before bottomLeft here.
        val radii = floatArrayOf(
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
        )
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        canvas.drawPath(Path().apply { addRoundRect(rect, radii, Path.Direction.CW) }, paint)

        return output
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RoundedCornersTransformation &&
                topLeft == other.topLeft &&
                topRight == other.topRight &&
                bottomLeft == other.bottomLeft &&
                bottomRight == other.bottomRight
    }

    /**
     * Combines the same four radii that equals compares, using the usual multiply-by-31 scheme, so
     * equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        return result
    }
}
