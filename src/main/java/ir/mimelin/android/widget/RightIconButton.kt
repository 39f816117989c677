package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import app.util.FontProvider
import app.util.getColorCompat
import app.util.intDpToPxCeil

/**
 * A clickable label with an icon on its right (the instructions link of [InsuranceDetailCell]).
 */
class RightIconButton(context: Context) : AppCompatTextView(context) {

    init {
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        isFocusable = true
        textSize = 12f
        typeface = FontProvider.getMediumFont(context)
        compoundDrawablePadding = intDpToPxCeil(4)
    }

    /** Shows [text] in [textColor] with the icon [icon] on its right, tinted [iconColor]. */
    fun setValues(@DrawableRes icon: Int, text: CharSequence, @ColorRes textColor: Int, @ColorRes iconColor: Int) {
        this.text = text
        setTextColor(getColorCompat(context, textColor))
        setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(getColorCompat(context, iconColor)))
    }
}
