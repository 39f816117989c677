/*
 * Material chip set up as a checkable, centered pill that mirrors a ValueName. Assigning valueName
 * copies its name into the label and its selection flag into the checked state. The init block
 * fixes the font, size, padding, stroke and color state lists once, at construction.
 */
package ir.mimelin.android.ui.widgets

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import app.util.FontProvider
import app.util.floatDpToPx
import app.util.intDpToPx
import app.util.intDpToPxCeil
import com.google.android.material.chip.Chip
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

class CustomChip(context: Context) : Chip(context) {
    var valueName: ValueName? = null
        set(value) {
            // Text and checked state are taken from the new value before it is stored. A null
            // value clears the label and unchecks the chip, because null?.isSelected == true
            // evaluates to false.
            text = value?.name
            isChecked = value?.isSelected == true
            field = value
        }

    init {
        apply {
            id = View.generateViewId()
            typeface = FontProvider.getMediumFont(context)
            textSize = 12f
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            gravity = Gravity.CENTER
            minHeight = intDpToPxCeil(56)
            isCheckable = true
            chipStrokeWidth = 0.2f.floatDpToPx
            chipBackgroundColor = ContextCompat.getColorStateList(context, R.color.colorStateList_light_border_light_surface_05dp)
            setTextColor(ContextCompat.getColorStateList(context, R.color.colorStateList_text_secondaryText))
            chipStrokeColor = ContextCompat.getColorStateList(context, R.color.colorStateList_border_0point5dp_dark_letters)
            rippleColor = ContextCompat.getColorStateList(context, R.color.colorStateList_light_border_light_surface_05dp)
            // With no checked icon, selection shows only through the checked states of the color
            // lists above.
            checkedIcon = null
            isAllCaps = false
            textStartPadding = intDpToPx(16)
            setShadowLayer(0f, 0f, 0f, 0)
            textEndPadding = intDpToPx(16)
            elevation = intDpToPx(0)
        }
    }
}
