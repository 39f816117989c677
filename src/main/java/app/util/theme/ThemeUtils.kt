/*
 * Resolves a theme attribute to a dimension in whole pixels, following references and rejecting
 * values that are not dimensions. On the main thread it reuses one TypedValue without locking.
 * Other threads share a second TypedValue under a lock, so concurrent callers can't overwrite each
 * other's result.
 */
package app.util.theme

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes
import splitties.mainthread.mainThread

/**
 * A color or plain integer attribute, for example, fails here with IllegalArgumentException.
 */
internal inline fun TypedValue.requireDimension() {
    if (type != TypedValue.TYPE_DIMENSION) {
        throw IllegalArgumentException(TypedValueHolder.typeErrorMessage(this, "dimension"))
    }
}

fun Context.resolveAttributeDimension(@AttrRes attr: Int): Int =
        if (mainThread === Thread.currentThread()) {
            val value = TypedValueHolder.mainThreadValue
            if (theme.resolveAttribute(attr, value, true)) {
                value.requireDimension()
                // The pixel size is rounded to a whole number, and any nonzero dimension gives at
                // least one pixel.
                TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
            } else {
                throw Resources.NotFoundException("Couldn't resolve attribute resource #0x${Integer.toHexString(attr)} from the theme of this Context.")
            }
        } else {
            val value = TypedValueHolder.sharedValue
            @Suppress("SYNCHRONIZED_ON_SHARED_CONSTANT")
            synchronized(value) {
                if (theme.resolveAttribute(attr, value, true)) {
                    value.requireDimension()
                    TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
                } else {
                    throw Resources.NotFoundException("Couldn't resolve attribute resource #0x${Integer.toHexString(attr)} from the theme of this Context.")
                }
            }
        }
