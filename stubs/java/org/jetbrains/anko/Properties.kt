// Stand-in for Anko (not served by the registry): only the members this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Layout size that fills the parent. */
val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT

/** Layout size that fits the content. */
val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

/** The activity itself, as a context. */
inline val Activity.ctx: Context get() = this

// Write-only view properties (reading one throws, as there is nothing to read back).

private fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

/**
 * Reading any of these write-only properties throws UnsupportedOperationException in this stub,
 * where Anko throws its own AnkoException.
 */
var View.backgroundColorResource: Int
    @Deprecated("write only") get() = noGetter()
    set(colorId) = setBackgroundColor(ContextCompat.getColor(context, colorId))

var View.backgroundResource: Int
    @Deprecated("write only") get() = noGetter()
    set(resId) = setBackgroundResource(resId)

var View.backgroundDrawable: android.graphics.drawable.Drawable?
    get() = background
    set(value) = setBackground(value)

var View.padding: Int
    @Deprecated("write only") get() = noGetter()
    set(value) = setPadding(value, value, value, value)

var TextView.textColorResource: Int
    @Deprecated("write only") get() = noGetter()
    set(colorId) = setTextColor(ContextCompat.getColor(context, colorId))

var TextView.textColor: Int
    @Deprecated("write only") get() = noGetter()
    set(color) = setTextColor(color)

var TextView.textResource: Int
    @Deprecated("write only") get() = noGetter()
    set(resId) = setText(resId)

var TextView.singleLine: Boolean
    @Deprecated("write only") get() = noGetter()
    set(value) = setSingleLine(value)

var ImageView.imageResource: Int
    @Deprecated("write only") get() = noGetter()
    set(resId) = setImageResource(resId)
