// Stand-in for Splitties (not served by the registry): only the members this app calls.
package splitties.resources

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import splitties.views.dsl.core.Ui

/** The color of [colorRes] for the theme of [this] context. */
fun Context.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
fun View.color(@ColorRes colorRes: Int): Int = context.color(colorRes)
fun Ui.color(@ColorRes colorRes: Int): Int = ctx.color(colorRes)
fun Fragment.color(@ColorRes colorRes: Int): Int = requireContext().color(colorRes)

fun Context.colorSL(@ColorRes colorRes: Int): ColorStateList = ContextCompat.getColorStateList(this, colorRes)!!
fun View.colorSL(@ColorRes colorRes: Int): ColorStateList = context.colorSL(colorRes)
fun Ui.colorSL(@ColorRes colorRes: Int): ColorStateList = ctx.colorSL(colorRes)
fun Fragment.colorSL(@ColorRes colorRes: Int): ColorStateList = requireContext().colorSL(colorRes)

/** The dimension of [dimenRes] in pixels, unrounded. */
fun Context.dimen(@DimenRes dimenRes: Int): Float = resources.getDimension(dimenRes)
fun View.dimen(@DimenRes dimenRes: Int): Float = context.dimen(dimenRes)
fun Ui.dimen(@DimenRes dimenRes: Int): Float = ctx.dimen(dimenRes)
fun Fragment.dimen(@DimenRes dimenRes: Int): Float = requireContext().dimen(dimenRes)

fun Context.dimenPxSize(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)
fun View.dimenPxSize(@DimenRes dimenRes: Int): Int = context.dimenPxSize(dimenRes)
fun Ui.dimenPxSize(@DimenRes dimenRes: Int): Int = ctx.dimenPxSize(dimenRes)
fun Fragment.dimenPxSize(@DimenRes dimenRes: Int): Int = requireContext().dimenPxSize(dimenRes)

fun Context.str(@StringRes stringRes: Int): String = getString(stringRes)
fun Context.str(@StringRes stringRes: Int, vararg formatArgs: Any?): String = getString(stringRes, *formatArgs)
fun View.str(@StringRes stringRes: Int): String = context.str(stringRes)
fun View.str(@StringRes stringRes: Int, vararg formatArgs: Any?): String = context.str(stringRes, *formatArgs)
fun Ui.str(@StringRes stringRes: Int): String = ctx.str(stringRes)
fun Ui.str(@StringRes stringRes: Int, vararg formatArgs: Any?): String = ctx.str(stringRes, *formatArgs)
fun Fragment.str(@StringRes stringRes: Int): String = requireContext().str(stringRes)
fun Fragment.str(@StringRes stringRes: Int, vararg formatArgs: Any?): String = requireContext().str(stringRes, *formatArgs)

fun Context.drawable(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)
fun View.drawable(@DrawableRes drawableRes: Int): Drawable? = context.drawable(drawableRes)
fun Ui.drawable(@DrawableRes drawableRes: Int): Drawable? = ctx.drawable(drawableRes)
fun Fragment.drawable(@DrawableRes drawableRes: Int): Drawable? = requireContext().drawable(drawableRes)
