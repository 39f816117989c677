package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import androidx.annotation.AnyRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.util.FontProvider

/**
 * Text view built from code: [typefaceOrStyle] is a font resource (its typeface is used) or a
 * style resource (applied as text appearance); [textSize] is in sp; [textColor] is a color
 * resource. A 0 resource leaves that part as it is.
 */
@SuppressLint("ViewConstructor")
open class HSTextView @JvmOverloads constructor(
    context: Context,
    @AnyRes typefaceOrStyle: Int = 0,
    textSize: Float = 14f,
    @ColorRes textColor: Int = 0
) : AppCompatTextView(context) {

    init {
        // Built from code, it gets its own id: rows that place it with a ConstraintSet need one.
        id = generateViewId()
        if (typefaceOrStyle != 0) {
            when (context.resources.getResourceTypeName(typefaceOrStyle)) {
                "font" -> typeface = FontProvider.loadFont(context, typefaceOrStyle)
                "style" -> TextViewCompat.setTextAppearance(this, typefaceOrStyle)
            }
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        if (textColor != 0) setTextColor(ContextCompat.getColor(context, textColor))
    }

    /** Shows [drawable] at the right end of the text (0 removes it). */
    fun setRightDrawable(@DrawableRes drawable: Int) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
    }
}
