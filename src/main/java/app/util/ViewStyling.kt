/*
 * Styles views in code. Padding and corner sizes are given in dp and converted through the
 * context's dpToPx. Placeholders are fresh grey GradientDrawables that stay until
 * clearDefaultBackground or another background replaces them. Numbers are grouped with US
 * separators whatever the device locale. Loading buttons keep their original icon in a weak map
 * between the loading and done calls, so setButtonLoading(true) needs a later
 * setButtonLoading(false) on the same button to get the icon back.
 */
package app.util

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import java.text.NumberFormat
import java.util.Locale

/*
 * Look-and-feel helpers of the view code: padding in dp, ripples, tints, placeholders, loading
 * buttons, number and price text.
 */

//== padding and backgrounds ==//

fun View.setPaddingDp(left: Int, top: Int, right: Int, bottom: Int) {
    // Each side goes through the context's dpToPx first, since the platform setPadding takes
    // pixels.
    setPadding(context.dpToPx(left), context.dpToPx(top), context.dpToPx(right), context.dpToPx(bottom))
}

@JvmName("setPaddingDpOf")
fun setPaddingDp(view: View, left: Int, top: Int, right: Int, bottom: Int) =
    view.setPaddingDp(left, top, right, bottom)

/** The theme's bounded ripple (selectableItemBackground). */
fun View.setRippleBackground() {
    val value = TypedValue()
    // resolveRefs = true follows the attribute to the drawable, so resourceId holds its id. If the
    // theme lacks the attribute, resourceId stays 0, and setBackgroundResource(0) removes the
    // background.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    setBackgroundResource(value.resourceId)
}

@JvmName("setRippleBackgroundOf")
fun setRippleBackground(view: View) = view.setRippleBackground()

fun View.setSelectableBackground() = setRippleBackground()

/** Skeleton look of a view whose content is still loading: a light grey rounded box. */
fun View.setDefaultBackground() {
    // A new drawable on each call, so views never share one and recolouring one placeholder cannot
    // repaint another.
    background = GradientDrawable().apply {
        setColor(PLACEHOLDER_COLOR)
        // 4dp corners, converted to pixels because GradientDrawable takes pixels.
        cornerRadius = context.dpToPx(4).toFloat()
    }
}

fun View.setLoadingBackground() = setDefaultBackground()

/** Removes the skeleton placeholder that [setDefaultBackground] set, once the content is shown. */
fun View.clearDefaultBackground() {
    background = null
}

/** Skeleton placeholder: a grey box, with no text for a text view. */
fun View.showPlaceholder() {
    // Clearing the text keeps the grey box empty; views that are not text views just get the box.
    if (this is TextView) text = ""
    setDefaultBackground()
}

/** Rounded corners of [radiusPx] clipping the image. */
fun ImageView.setCardBackground(radiusPx: Int) {
    background = GradientDrawable().apply {
        setColor(Color.TRANSPARENT)
        cornerRadius = radiusPx.toFloat()
    }
    // clipToOutline uses the rounded outline of the transparent GradientDrawable, so the image's
    // corners are cut at radiusPx.
    clipToOutline = true
}

fun ImageView.resetImage() {
    setImageDrawable(null)
    // Leaves the view as a placeholder box until a new image is set.
    setDefaultBackground()
}

/**
 * The literal exceeds Int.MAX_VALUE, so Kotlin types it Long; toInt keeps the same 32 ARGB bits as
 * a colour int.
 */
private const val PLACEHOLDER_COLOR = 0xFFEEEEEE.toInt()

//== tints and colours ==//

fun ImageView.setTintColor(@ColorRes color: Int) {
    // The resource is resolved with the image view's context before tinting, so callers pass a
    // colour resource id, not a colour int.
    imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
}

/** For views without an image: tints the background. */
fun View.setTintColor(@ColorRes color: Int) {
    // Tints the existing background, so a view with no background shows no change.
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
}

@ColorInt
fun Int.withAlpha(alpha: Float): Int = ColorUtils.setAlphaComponent(this, (alpha * 255).toInt().coerceIn(0, 255))

fun EditText.setCursorColor(@ColorInt color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // textCursorDrawable exists from API 29. mutate gives this field its own copy, so the tint
        // does not reach other fields sharing the drawable. A null cursor is skipped, and older
        // versions keep the default cursor.
        textCursorDrawable?.mutate()?.setTint(color)
    }
}

//== text ==//

fun TextView.setHtmlText(html: String) {
    text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // COMPACT mode separates block elements with a single line break; the pre-N call takes no
        // mode.
        Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(html)
    }
}

/** Text shrinks to fit, from [maxSp] sp down to 8sp. */
fun TextView.setAutoSizeText(maxSp: Int) {
    // Sizes step by 1sp between 8sp and maxSp, so maxSp has to be above 8; the platform rejects a
    // maximum that is not greater than the minimum.
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 8, maxSp, 1, TypedValue.COMPLEX_UNIT_SP)
}

/** [number] with thousands separators (1234567 -> "1,234,567"); "" for null. */
fun formatNumber(number: Long?): String = try {
    // Locale.US fixes comma grouping on every device. A null number makes format throw
    // IllegalArgumentException, which the catch turns into "".
    NumberFormat.getNumberInstance(Locale.US).format(number)
} catch (e: Exception) {
    ""
}

fun Long.formatNumber(): String = formatNumber(this)

/** A price string with thousands separators, as styleable text; null when it is no number. */
fun String.formatPrice(): SpannableStringBuilder? =
    toLongOrNull()?.let { SpannableStringBuilder(formatNumber(it)) }

@JvmName("formatPriceOf")
fun formatPrice(price: Long): String = formatNumber(price)

/**
 * Text that is a whole number is grouped, and anything else is wrapped as it is: "5000" gives
 * "5,000", "abc" stays "abc".
 */
fun String.toSpannable(): SpannableStringBuilder = formatPrice() ?: SpannableStringBuilder(this)

@JvmName("toSpannableOf")
fun toSpannable(text: String): SpannableStringBuilder = text.toSpannable()

fun String.toSpannableText(): SpannableStringBuilder = toSpannable()

fun String.logVerbose() = Logger.logVerbose(this)

@JvmName("logVerboseOf")
fun logVerbose(message: String) = Logger.logVerbose(message)

//== loading and motion ==//

/**
 * While loading, the button is disabled and shows a spinner instead of its icon; afterwards its
 * icon and state come back.
 */
fun MaterialButton.setButtonLoading(loading: Boolean) {
    if (loading) {
        // containsKey is used rather than get because the saved icon may be null. A second loading
        // call finds the key, so it never overwrites the real icon with the spinner.
        if (!savedButtonIcons.containsKey(this)) savedButtonIcons[this] = icon
        val spec = CircularProgressIndicatorSpec(context, null)
        // A new indeterminate spinner per loading call, built from the circular indicator spec of
        // the context's theme.
        icon = IndeterminateDrawable.createCircularDrawable(context, spec)
        isEnabled = false
    } else {
        // remove both returns the icon and forgets it. A button that was never put into loading
        // keeps its icon and is simply enabled.
        if (savedButtonIcons.containsKey(this)) icon = savedButtonIcons.remove(this)
        isEnabled = true
    }
}

@JvmName("setButtonLoadingOf")
fun setButtonLoading(button: MaterialButton, loading: Boolean) = button.setButtonLoading(loading)

/** The icon each loading button had before its spinner. */
private val savedButtonIcons = java.util.WeakHashMap<MaterialButton, android.graphics.drawable.Drawable?>()

/** Animates the rotation from [from] to [to] degrees. */
fun View.startRotation(from: Float, to: Float, durationMs: Long) {
    // A new ObjectAnimator on View.ROTATION each call, starting from the given angle rather than
    // the current one; from 0 to 180 over 300 ms turns the view upside down.
    ObjectAnimator.ofFloat(this, View.ROTATION, from, to).setDuration(durationMs).start()
}

/**
 * For callers holding an int duration; it is widened to Long.
 */
fun View.startRotation(from: Float, to: Float, durationMs: Int) = startRotation(from, to, durationMs.toLong())

fun View.rotate(from: Float, to: Float, durationMs: Long) = startRotation(from, to, durationMs)

/** Calls [listener] with the item view and its position when an item is tapped. */
fun RecyclerView.setOnItemClickListener(listener: (View, Int) -> Unit) {
    // Click listeners are set as children attach and cleared as they detach, so a recycled row
    // carries a listener only while it is attached.
    addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            view.setOnClickListener {
                // The position is read at tap time, so it reflects inserts and removals made since
                // the row was bound. NO_POSITION, as for a row being removed, is ignored.
                val position = getChildAdapterPosition(view)
                if (position != RecyclerView.NO_POSITION) listener(view, position)
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            view.setOnClickListener(null)
        }
    })
}
