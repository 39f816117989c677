// Stand-in for Splitties (not served by the registry): only the members this app calls.
package splitties.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import splitties.views.dsl.core.Ui

// Properties below are meant to be set; reading them gives the value the view holds now.

var TextView.textColor: Int
    get() = currentTextColor
    set(@ColorInt value) = setTextColor(value)

var TextView.textColorResource: Int
    /**
     * Reading this property compiles in this stub with only a deprecation warning, then throws
     * UnsupportedOperationException when it runs. In Splitties these getters are hidden, so a read
     * does not compile at all. The same holds for the other write-only properties in this file.
     */
    @Deprecated("write only") get() = throw UnsupportedOperationException("No getter")
    set(@ColorRes value) = setTextColor(ContextCompat.getColorStateList(context, value))

var TextView.textResource: Int
    @Deprecated("write only") get() = throw UnsupportedOperationException("No getter")
    set(@StringRes value) = setText(value)

var ImageView.imageResource: Int
    @Deprecated("write only") get() = throw UnsupportedOperationException("No getter")
    set(@DrawableRes value) = setImageResource(value)

var ImageView.imageDrawable: Drawable?
    get() = drawable
    set(value) = setImageDrawable(value)

var View.backgroundColor: Int
    @Deprecated("write only") get() = throw UnsupportedOperationException("No getter")
    set(@ColorInt value) = setBackgroundColor(value)

var View.backgroundResource: Int
    @Deprecated("write only") get() = throw UnsupportedOperationException("No getter")
    set(@DrawableRes value) = setBackgroundResource(value)

// Paddings: setting one side keeps the others. Start/end are relative to the layout direction.

var View.padding: Int
    @Deprecated("write only") get() = throw UnsupportedOperationException("No getter")
    set(value) = setPadding(value, value, value, value)

var View.horizontalPadding: Int
    @Deprecated("write only") get() = throw UnsupportedOperationException("No getter")
    set(value) = setPaddingRelative(value, paddingTop, value, paddingBottom)

var View.verticalPadding: Int
    @Deprecated("write only") get() = throw UnsupportedOperationException("No getter")
    set(value) = setPaddingRelative(paddingStart, value, paddingEnd, value)

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPaddingRelative(paddingStart, value, paddingEnd, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPaddingRelative(paddingStart, paddingTop, paddingEnd, value)

var View.startPadding: Int
    get() = paddingStart
    set(value) = setPaddingRelative(value, paddingTop, paddingEnd, paddingBottom)

var View.endPadding: Int
    get() = paddingEnd
    set(value) = setPaddingRelative(paddingStart, paddingTop, value, paddingBottom)

var View.leftPadding: Int
    get() = paddingLeft
    set(value) = setPadding(value, paddingTop, paddingRight, paddingBottom)

var View.rightPadding: Int
    get() = paddingRight
    set(value) = setPadding(paddingLeft, paddingTop, value, paddingBottom)

/** Centers the text of this view, horizontally and vertically. */
fun TextView.centerText() {
    gravity = Gravity.CENTER
}

/** Sets a click listener that runs [block]. */
inline fun View.onClick(crossinline block: () -> Unit) = setOnClickListener { block() }

// Gravity combinations.
const val gravityStart = Gravity.START
const val gravityEnd = Gravity.END
const val gravityTop = Gravity.TOP
const val gravityBottom = Gravity.BOTTOM
const val gravityCenter = Gravity.CENTER
const val gravityCenterVertical = Gravity.CENTER_VERTICAL
const val gravityCenterHorizontal = Gravity.CENTER_HORIZONTAL
const val gravityStartTop = Gravity.START or Gravity.TOP
const val gravityStartBottom = Gravity.START or Gravity.BOTTOM
const val gravityStartCenter = Gravity.START or Gravity.CENTER_VERTICAL
const val gravityEndTop = Gravity.END or Gravity.TOP
const val gravityEndBottom = Gravity.END or Gravity.BOTTOM
const val gravityEndCenter = Gravity.END or Gravity.CENTER_VERTICAL
const val gravityTopCenter = Gravity.TOP or Gravity.CENTER_HORIZONTAL
const val gravityBottomCenter = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

// Inflation of a layout, cast to the type that the caller expects.

@Suppress("UNCHECKED_CAST")
fun <V : View> Context.inflate(
    @LayoutRes layoutResId: Int,
    parent: ViewGroup? = null,
    attachToRoot: Boolean = parent != null
): V = LayoutInflater.from(this).inflate(layoutResId, parent, attachToRoot) as V

fun <V : View> View.inflate(
    @LayoutRes layoutResId: Int,
    parent: ViewGroup? = null,
    attachToRoot: Boolean = parent != null
): V = context.inflate(layoutResId, parent, attachToRoot)

fun <V : View> Ui.inflate(
    @LayoutRes layoutResId: Int,
    parent: ViewGroup? = null,
    attachToRoot: Boolean = parent != null
): V = ctx.inflate(layoutResId, parent, attachToRoot)

fun <V : View> Fragment.inflate(
    @LayoutRes layoutResId: Int,
    parent: ViewGroup? = null,
    attachToRoot: Boolean = parent != null
): V = requireContext().inflate(layoutResId, parent, attachToRoot)

// View ids.

/** A new id, unique among those generated in this process (see [View.generateViewId]). */
fun generateViewId(): Int = View.generateViewId()

/** The id of this view; one is generated and set first if it has none. */
val View.existingOrNewId: Int
    get() {
        if (id == View.NO_ID) id = View.generateViewId()
        return id
    }
