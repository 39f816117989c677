/*
 * Turns either a theme attribute or a colour resource id into a colour int.
 */
package theme

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * The colour that [id] names: a theme attribute is resolved through the theme, a colour resource
 * is read as it is.
 */
fun Context.getColorFromAttr(id: Int): Int {
    if (resources.getResourceTypeName(id) == "attr") {
        val value = TypedValue()
        theme.resolveAttribute(id, value, true)
        // A nonzero resourceId means the attribute points at a colour resource. Otherwise the
        // theme holds a literal colour in data.
        return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
    }
    return ContextCompat.getColor(this, id)
}
