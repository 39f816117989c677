package app.cart2

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import androidx.annotation.ColorInt
import app.util.AppHelpers

/** [AppHelpers.buildStartAlignedSpannable] in the argument names CartProductView uses. */
fun AppHelpers.buildStartAlignedSpannable(
    text1: String,
    text2: String,
    @ColorInt color1: Int,
    @ColorInt color2: Int,
    typeface1: Typeface?,
    typeface2: Typeface?,
    textSizeSp1: Float,
    textSizeSp2: Float
): SpannableStringBuilder = buildStartAlignedSpannable(
    text1, text2, color1, color2, typeface1, typeface2, textSizeSp1, textSizeSp2
)
