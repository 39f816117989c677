package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view drawn with rounded corners (each its own radius) or as an oval, with an optional
 * border; written from carousel.CircularImageAdapter's calls (radii and border width in dp).
 */
class SelectableRoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val radii = FloatArray(8)
    private var oval = false
    private val clip = Path()
    private val bounds = RectF()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.DKGRAY
    }

    private fun dp(value: Float) = value * resources.displayMetrics.density

    /** Radii of the top-left, top-right, bottom-left and bottom-right corners, in dp. */
    fun setCornerRadiiDP(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
        val corners = floatArrayOf(topLeft, topRight, bottomRight, bottomLeft)
        for (i in corners.indices) {
            radii[2 * i] = dp(corners[i])
            radii[2 * i + 1] = dp(corners[i])
        }
        invalidate()
    }

    /** Width of the border, in dp; 0 draws none. */
    fun setBorderWidthDP(width: Float) {
        borderPaint.strokeWidth = dp(width)
        invalidate()
    }

    fun setOval(oval: Boolean) {
        this.oval = oval
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clip.reset()
        if (oval) clip.addOval(bounds, Path.Direction.CW) else clip.addRoundRect(bounds, radii, Path.Direction.CW)
        val saved = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(saved)
        if (borderPaint.strokeWidth > 0f) canvas.drawPath(clip, borderPaint)
    }
}
