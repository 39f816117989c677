/*
 * Most conversions end in one of two functions. Context.dpToPx(Float) uses the context's density,
 * and the context-free dpToPx(Int) uses the system density; both round to the nearest pixel.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import kotlin.math.ceil
import kotlin.math.roundToInt

/*
 * dp to px conversions and the shared sizes (divider, action bar) of the view code.
 */

private fun Context.density(): Float = resources.displayMetrics.density

/** [dp] in whole pixels, rounded. */
fun Context.dpToPx(dp: Float): Int = (dp * density()).roundToInt()

/**
 * Widens to Float and calls the Float form, so 3dp at density 2.625 (7.875) gives 8 px.
 */
fun Context.dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

fun View.dpToPx(dp: Float): Int = context.dpToPx(dp)

fun View.dpToPx(dp: Int): Int = context.dpToPx(dp)

/**
 * Both plain overloads share one JVM name, which is allowed because their parameter types differ.
 */
@JvmName("contextDpToPx")
fun dpToPx(context: Context, dp: Float): Int = context.dpToPx(dp)

@JvmName("contextDpToPx")
fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)

/** [dp] in pixels at the screen density, for code with no context at hand. */
@JvmName("screenDpToPx")
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * dpToPx, dp, px and toPx on Int all read the system density, never a context's.
 */
fun Int.dpToPx(): Int = dpToPx(this)

val Int.dp: Int
    get() = dpToPx(this)

/**
 * Converts from dp exactly as dp does.
 */
val Int.px: Int
    get() = dpToPx(this)

fun Int.toPx(): Int = dpToPx(this)

/** Rounded up, so a thin line is never lost. */
fun Int.dpToPxCeil(): Int =
    if (this == 0) 0 else ceil(this * Resources.getSystem().displayMetrics.density).toInt()

/** Thickness of the divider lines: 1dp, at least one pixel. */
fun Context.getDividerHeight(): Int = dpToPx(1).coerceAtLeast(1)

/** Height of the action bar of the current theme, in px. */
fun Context.getActionBarHeight(): Int {
    val value = TypedValue()
    // The 56dp fallback is used only when the theme does not resolve actionBarSize.
    return if (theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
        TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
    } else {
        dpToPx(56)
    }
}

@JvmName("actionBarHeightOf")
fun getActionBarHeight(context: Context): Int = context.getActionBarHeight()

/** The theme's colorPrimary. */
@ColorInt
fun Context.getPrimaryColor(): Int {
    val value = TypedValue()
    // With resolveRefs true a reference is followed, so data holds the colour value itself.
    theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)
    return value.data
}

@ColorInt
@JvmName("primaryColorOf")
fun getPrimaryColor(context: Context): Int = context.getPrimaryColor()
