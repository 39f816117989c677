/*
 * Gives Java-friendly static setters and size helpers for views built in code. Every dp conversion
 * goes through DimensionUtils.dpToPx, and every colour-resource background through
 * ViewBackgrounds.setBackgroundColorRes; most other names are one-line aliases of the same View
 * calls. Helpers taking @ColorInt want a colour that is already resolved. Helpers taking @ColorRes
 * resolve it with the view's context. Untyped res parameters accept colour and drawable resources
 * alike.
 */
package app.view.tree

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import kotlin.math.roundToInt

/*
 * Small view setters that the view-building code calls as static helpers: sizes in px,
 * text colours, backgrounds.
 */

/** dp/dimension to px conversions for a context. */
object DimensionUtils {
    /**
     * Multiplies by the density and rounds to the nearest pixel. 5dp at 2.625 is 13.125, giving
     * 13; 3dp at 1.5 is 4.5, which rounds up to 5.
     */
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    fun dpToPxInt(context: Context, dp: Int): Int = dpToPx(context, dp)

    fun dipToPx(context: Context, dp: Int): Int = dpToPx(context, dp)

    fun dip(context: Context, dp: Int): Int = dpToPx(context, dp)

    fun dpToPixels(context: Context, dp: Int): Int = dpToPx(context, dp)

    fun toPixels(context: Context, dp: Int): Int = dpToPx(context, dp)

    fun intDpToPx(context: Context, dp: Int): Int = dpToPx(context, dp)

    /**
     * No rounding, for sizes such as corner radii that take fractions.
     */
    fun dpToPxFloat(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    fun floatDpToPx(context: Context, dp: Float): Float = dpToPxFloat(context, dp)

    /**
     * getDimensionPixelSize rounds, and for a nonzero dimension it never returns 0.
     */
    fun getDimenPx(context: Context, @DimenRes dimen: Int): Int = context.resources.getDimensionPixelSize(dimen)

    fun dimenPixelSize(context: Context, @DimenRes dimen: Int): Int = getDimenPx(context, dimen)
}

/** Text colours and backgrounds of text views (and views in general). */
object TextViewUtils {
    @JvmStatic
    fun setTextColor(view: TextView, @ColorInt color: Int) = view.setTextColor(color)

    @JvmStatic
    fun setTextColorInt(view: TextView, @ColorInt color: Int) = view.setTextColor(color)

    /** Callers pass the resolved colour (ContextCompat.getColor), not the resource id. */
    @JvmStatic
    fun setTextColorRes(view: TextView, @ColorInt color: Int) = view.setTextColor(color)

    @JvmStatic
    fun applyTextColor(view: TextView, @ColorInt color: Int) = view.setTextColor(color)

    @JvmStatic
    fun applyColor(view: TextView, @ColorInt color: Int) = view.setTextColor(color)

    @JvmStatic
    fun limitLines(view: TextView, lines: Int) {
        view.maxLines = lines
        // Cuts at the end: with lines = 2, a longer text shows two lines ending in an ellipsis.
        view.ellipsize = TextUtils.TruncateAt.END
    }

    @JvmStatic
    fun setBackgroundRes(view: View, @DrawableRes res: Int) = view.setBackgroundResource(res)

    @JvmStatic
    fun setBackgroundResource(view: View, @DrawableRes res: Int) = view.setBackgroundResource(res)

    @JvmStatic
    fun setBackgroundDrawableRes(view: View, @DrawableRes res: Int) = view.setBackgroundResource(res)

    @JvmStatic
    fun setViewBackground(view: View, @DrawableRes res: Int) = view.setBackgroundResource(res)

    /** Background from a colour or drawable resource. */
    @JvmStatic
    fun applyStyle(view: View, res: Int) = view.setBackgroundResource(res)

    /**
     * setBackgroundColor recolours an existing ColorDrawable background. Otherwise it replaces the
     * background, shape included, with a plain colour. The four methods after it do the same.
     */
    @JvmStatic
    fun setBackgroundColor(view: View, @ColorInt color: Int) = view.setBackgroundColor(color)

    @JvmStatic
    fun setBackground(view: View, @ColorInt color: Int) = view.setBackgroundColor(color)

    @JvmStatic
    fun tintBackground(view: View, @ColorInt color: Int) = view.setBackgroundColor(color)

    @JvmStatic
    fun applyTint(view: View, @ColorInt color: Int) = view.setBackgroundColor(color)

    @JvmStatic
    fun setShadow(view: View, @ColorInt color: Int) = view.setBackgroundColor(color)
}

/** Backgrounds of views from resources. */
object ViewBackgrounds {
    /**
     * Resolves with the view's own context, so night-mode or themed colour resources follow that
     * context.
     */
    fun setBackgroundColorRes(view: View, @ColorRes color: Int) =
        view.setBackgroundColor(ContextCompat.getColor(view.context, color))

    fun setBackgroundColorResource(view: View, @ColorRes color: Int) = setBackgroundColorRes(view, color)

    fun applyBackground(view: View, @ColorRes color: Int) = setBackgroundColorRes(view, color)

    /** Background from a colour or drawable resource. */
    fun setBackground(view: View, res: Int) = view.setBackgroundResource(res)

    /**
     * Tints over the current background rather than replacing it.
     */
    fun setBackgroundTint(view: View, @ColorRes color: Int) {
        view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, color))
    }

    fun setMinHeight(view: View, px: Int) {
        view.minimumHeight = px
    }

    /**
     * Only Chip, MaterialCardView and MaterialButton get a radius; any other view is left as it
     * was.
     */
    fun cornerRadius(view: View, px: Int) {
        when (view) {
            is Chip -> view.chipCornerRadius = px.toFloat()
            is MaterialCardView -> view.radius = px.toFloat()
            is MaterialButton -> view.cornerRadius = px
        }
    }
}

object LinearLayoutFactories {
    /**
     * A bare LinearLayout, horizontal until the caller sets an orientation.
     */
    fun linearLayout(context: Context): LinearLayout = LinearLayout(context)
}

//== layout sizes ==//

val match: Int = ViewGroup.LayoutParams.MATCH_PARENT
val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
val defaultWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
val defaultHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
val wrapContentSize: Int = ViewGroup.LayoutParams.WRAP_CONTENT

fun matchParent(): Int = ViewGroup.LayoutParams.MATCH_PARENT
fun matchParentSize(): Int = ViewGroup.LayoutParams.MATCH_PARENT
fun wrapContent(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
fun wrapContentSize(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
fun width(): Int = ViewGroup.LayoutParams.MATCH_PARENT
fun height(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

fun dpToPx(context: Context, dp: Int): Int = DimensionUtils.dpToPx(context, dp)

fun dimenPx(context: Context, @DimenRes dimen: Int): Int = context.resources.getDimensionPixelSize(dimen)

/**
 * Top and bottom only; left and right are untouched.
 */
fun applyMargin(lp: ViewGroup.MarginLayoutParams, px: Int) = LayoutSizes.applyMargin(lp, px)

/**
 * Property form of topMargin, read and written straight through.
 */
var ViewGroup.MarginLayoutParams.marginTop: Int
    get() = topMargin
    set(value) {
        topMargin = value
    }

//== backgrounds and colours ==//

/** Background from a colour or drawable resource. */
fun View.applyBackground(res: Int) = setBackgroundResource(res)

/**
 * Passing null removes the background.
 */
fun View.applyBackground(drawable: Drawable?) {
    background = drawable
}

fun View.applyBackgroundColor(@ColorRes color: Int) = ViewBackgrounds.setBackgroundColorRes(this, color)

fun View.applyBg(@ColorRes color: Int) = ViewBackgrounds.setBackgroundColorRes(this, color)

fun View.background(@ColorRes color: Int) = ViewBackgrounds.setBackgroundColorRes(this, color)

fun View.setBackgroundColorRes(@ColorRes color: Int) = ViewBackgrounds.setBackgroundColorRes(this, color)

/**
 * The JvmName keeps this from clashing on the JVM with the View.setBackgroundColorRes extension
 * above, which compiles to the same signature.
 */
@JvmName("setBackgroundColorResOf")
fun setBackgroundColorRes(view: View, @ColorRes color: Int) = ViewBackgrounds.setBackgroundColorRes(view, color)

fun setBackgroundColorInt(view: View, @ColorInt color: Int) = view.setBackgroundColor(color)

fun View.setBackgroundCompat(drawable: Drawable?) {
    background = drawable
}

fun View.setBackgroundDrawableRes(@DrawableRes res: Int) = setBackgroundResource(res)

/**
 * Only the background tint changes, so the button keeps its shape.
 */
fun MaterialButton.applyCardStyle(@ColorRes color: Int) {
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
}

/**
 * Sets the resource as the background, not as a compound drawable beside the text.
 */
fun TextView.applyDrawable(@DrawableRes res: Int) = setBackgroundResource(res)

fun TextView.applyTextTint(@ColorInt color: Int) = setTextColor(color)

/**
 * Resolves the resource first, unlike TextViewUtils.setTextColorRes, which takes an already
 * resolved colour.
 */
fun TextView.setTextColorRes(@ColorRes color: Int) = setTextColor(ContextCompat.getColor(context, color))
