/*
 * Wraps library setters and AppHelpers.buildStartAlignedSpannable in the call forms that views
 * use. It also gives plain strings the regular typeface as a span, so text can carry the shared
 * label font without a styled TextView.
 */
package app.util

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import ir.mimelin.android.Base

/*
 * Call forms some views use for library setters (Splitties' TextView.textColor), written as
 * functions.
 */

/** Sets this view's text colour to [color] (a colour value, not a resource). */
fun TextView.setTextColorCompat(@ColorInt color: Int) = setTextColor(color)

/** [dp] density-independent pixels in pixels, the function form of [Float.floatDpToPx]. */
fun floatDpToPx(dp: Float): Float = dp.floatDpToPx

/**
 * [AppHelpers.buildStartAlignedSpannable] with this string first, in the argument names
 * CartSummaryViewImpl uses.
 */
fun String.buildStartAlignedSpannable(
    secondValue: String,
    @ColorInt firstColor: Int,
    @ColorInt secondColor: Int,
    firstTypeface: Typeface?,
    secondTypeface: Typeface?,
    firstSize: Float,
    secondSize: Float
): SpannableStringBuilder = AppHelpers.buildStartAlignedSpannable(
    this, secondValue, firstColor, secondColor, firstTypeface, secondTypeface, firstSize, secondSize
)

/** [AppHelpers.buildStartAlignedSpannable] in the argument names MyPurchaseItemView uses. */
fun AppHelpers.buildStartAlignedSpannable(
    primaryText: String,
    secondaryText: String,
    @ColorInt primaryColor: Int,
    @ColorInt secondaryColor: Int,
    primaryTypeface: Typeface?,
    secondaryTypeface: Typeface?,
    primaryTextSize: Float,
    secondaryTextSize: Float
): SpannableStringBuilder = buildStartAlignedSpannable(
    primaryText, secondaryText, primaryColor, secondaryColor, primaryTypeface, secondaryTypeface,
    primaryTextSize, secondaryTextSize
)

/**
 * The string in the shared label style that [TextView.applyTextStyle] gives a text view: spanned
 * with the app's regular typeface.
 */
fun String.applyTextStyle(): CharSequence = SpannableString(this).apply {
    // Uses the application context, so it needs no view; when FontProvider returns no regular
    // font, the string comes back without a span.
    FontProvider.getRegularFont(Base.appContext)?.let {
        // The span covers the whole string, and EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // end out of the typeface.
        setSpan(TypefaceSpan(it), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
