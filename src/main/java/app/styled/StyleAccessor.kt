/*
 * Defines index-based reads of styled attribute values and leaves it to subclasses to decide where
 * the values come from. A caller reads by styleable index and calls recycle when finished. The
 * companion holds the Paris library's null_ placeholder resources, one per resource kind.
 * isReservedResource lets subclasses treat an attribute pointing at one of these placeholders as
 * explicitly unset.
 */
package app.styled

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.AnyRes
import androidx.annotation.Px
import androidx.annotation.StyleableRes
import com.airbnb.paris.R

abstract class StyleAccessor {

    fun isReservedResource(@AnyRes resId: Int) = resId in reservedIds

    abstract fun getColorStateList(@StyleableRes index: Int): ColorStateList?

    abstract fun getDrawable(@StyleableRes index: Int): Drawable?

    /**
     * Get font [Typeface].
     */
    abstract fun getFont(@StyleableRes index: Int): Typeface?

    abstract fun getResourceId(@StyleableRes index: Int): Int

    abstract fun getText(@StyleableRes index: Int): CharSequence?

    abstract fun getBoolean(@StyleableRes index: Int): Boolean

    @Px abstract fun getDimensionPixelSize(@StyleableRes index: Int): Int

    abstract fun getFloat(@StyleableRes index: Int): Float

    abstract fun getInt(@StyleableRes index: Int): Int

    abstract fun getLayoutDimension(@StyleableRes index: Int): Int

    abstract fun hasValue(index: Int): Boolean

    /**
     * Releases the underlying storage; no read should follow it.
     */
    abstract fun recycle()

    companion object {
        // Built once when the companion loads; a lookup is a simple set membership test.
        private val reservedIds = setOf(
            R.anim.null_,
            R.array.null_,
            R.color.null_,
            R.drawable.null_,
            R.font.null_,
            R.string.null_
        )
    }
}
