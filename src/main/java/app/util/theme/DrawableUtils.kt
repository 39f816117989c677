/*
 * Loads drawables either from a resource id or from a theme attribute. An attribute is first
 * turned into a resource id by TypedValueHolder.resolveAttributeValue and then loaded like a plain
 * id.
 */
package app.util.theme

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes

val lazyTypedValue = lazy { TypedValue() }

/** @see Context.getDrawable */
fun Context.loadDrawable(@DrawableRes drawableResId: Int) =
    getDrawable(drawableResId)

fun Context.resolveThemeDrawable(@AttrRes attr: Int): Drawable? =
    loadDrawable(TypedValueHolder.resolveAttributeValue(this, attr))
