/*
 * Styles a span of text with a fixed colour, size and typeface, which defaults to the app's
 * regular font. The draw and measure passes apply the same settings, so the measured width matches
 * what is painted. If the typeface is null, only the colour changes.
 */
package ir.mimelin.android.helper

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan
import ir.mimelin.android.Base
import app.util.FontProvider

class CustomTypefaceSpan(
    family: String,
    private val typeface: Typeface? = FontProvider.getRegularFont(Base.get()),
    private val textSize: Float,
    private val textColor: Int = Color.BLACK
) : TypefaceSpan(family) {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = textColor
        val tf = typeface
        if (tf != null) {
            applyCustomTypeFace(ds, tf, textSize)
        }
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.color = textColor
        val tf = typeface
        if (tf != null) {
            applyCustomTypeFace(paint, tf, textSize)
        }
    }

    companion object {
        // Fakes bold/italic that the previous typeface had but the new one lacks
        private fun applyCustomTypeFace(paint: Paint, tf: Typeface, textSize: Float) {
            val oldStyle: Int = paint.typeface?.style ?: 0
            // Keeps only the style bits the old face had and the new one lacks: an old BOLD_ITALIC
            // (3) over a plain new face (0) gives 3, so bold and skew are both faked, while a bold
            // new face (1) leaves 2, only italic.
            val fake: Int = oldStyle and tf.style.inv()
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                // A negative skew slants glyphs to the right, imitating italic.
                paint.textSkewX = -0.25f
            }
            paint.typeface = tf
            paint.textSize = textSize
        }
    }
}
