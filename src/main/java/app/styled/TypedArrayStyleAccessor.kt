/*
 * Reads style attributes from an Android TypedArray. References to the null_ placeholders become
 * null, or 0 for resource ids, so a style can clear a value on purpose. Only the reference reads
 * (colors, drawables, fonts, ids, text) check for placeholders; booleans and numbers go straight
 * to the array. The array is held here and released by recycle.
 */
package app.styled

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

internal class TypedArrayStyleAccessor(
    private val context: Context,
    private val typedArray: TypedArray
) : StyleAccessor() {

    override fun getColorStateList(index: Int)
    : ColorStateList? {
        return if (isReservedResourceAt(index)) null
        else typedArray.getColorStateList(index)
    }

    override fun getDrawable(index: Int): Drawable? {
        return if (isReservedResourceAt(index)) null
        else typedArray.getDrawable(index)
    }

    /**
     * Get font [Typeface].
     */
    override fun getFont(index: Int): Typeface? {
        return if (isReservedResourceAt(index)) null
        else {
            // A result of 0 means the attribute is not a resource reference, so the else branch
            // treats its string as a family name such as serif and creates a normal-style typeface
            // from it.
            val fontResId = typedArray.getResourceId(index, 0)
            if (fontResId != 0) {
                ResourcesCompat.getFont(context, fontResId)
            } else {
                Typeface.create(typedArray.getString(index), Typeface.NORMAL)
            }
        }
    }

    override fun getResourceId(index: Int): Int {
        return if (isReservedResourceAt(index)) 0
        else typedArray.getResourceId(index, 0)
    }

    override fun getText(index: Int): CharSequence? {
        return if (isReservedResourceAt(index)) null
        else typedArray.getText(index)
    }

    /**
     * When the attribute is absent, numeric reads fall back to -1 and getBoolean falls back to
     * false. A caller that must tell absence apart from a real -1 or false should check hasValue
     * first.
     */
    override fun getBoolean(index: Int): Boolean {
        return typedArray.getBoolean(index, false)
    }

    override fun getDimensionPixelSize(index: Int): Int {
        return typedArray.getDimensionPixelSize(index, -1)
    }

    override fun getFloat(index: Int): Float {
        return typedArray.getFloat(index, -1f)
    }

    override fun getInt(index: Int): Int {
        return typedArray.getInt(index, -1)
    }

    override fun getLayoutDimension(index: Int): Int {
        return typedArray.getLayoutDimension(index, -1)
    }

    override fun hasValue(index: Int): Boolean {
        return typedArray.hasValue(index)
    }

    override fun recycle() {
        typedArray.recycle()
    }

    // True when the attribute refers to one of the library's null_ placeholder resources
    fun isReservedResourceAt(index: Int) =
        isReservedResource(typedArray.getResourceId(index, 0))
}
