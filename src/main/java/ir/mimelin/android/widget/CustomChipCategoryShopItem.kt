/*
 * A checkable Material entry chip that shows a shop sub-category. Its close icon appears only
 * while the chip is checked, and assigning `subCategory` copies that item's title into the chip
 * text.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.google.android.material.chip.Chip
import com.yalantis.ucrop.R

import app.textstyle.applyStyle
import app.util.FontProvider
import app.util.floatDpToPx
import app.util.intDpToPx
import app.util.intDpToPxCeil
import app.view.tree.ViewBackgrounds

import api.shop.response.SubCategory

@StabilityInferred(parameters = 0)
class CustomChipCategoryShopItem(context: Context) : Chip(context) {

    init {
        chipStrokeWidth = 0.5f.floatDpToPx
        textSize = 12f
        isCheckable = true
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        // Removing the checked icon keeps the chip's start area empty when it is checked.
        setCheckedIcon(null)
        typeface = FontProvider.getRegularFont(context)
        applyStyle(R.style.Widget_MaterialComponents_Chip_Entry)
        setCloseIconTintResource(2131099809)
        setChipCornerRadiusResource(2131165290)
        ViewBackgrounds.cornerRadius(this, intDpToPxCeil(10))
        chipStartPadding = intDpToPx(8)
        // A default label that stays until a non-null `subCategory` is assigned.
        text = "کاستوم چیپ"
        setTextColor(ContextCompat.getColorStateList(context, 2131099768))
        chipStrokeColor = ContextCompat.getColorStateList(context, 2131099766)
        chipBackgroundColor = ContextCompat.getColorStateList(context, 2131099760)
        // Ties the close icon to the checked state, so it shows while checked and hides when
        // unchecked.
        setOnCheckedChangeListener { _, b ->
            isCloseIconVisible = b
        }
    }

    var subCategory: SubCategory? = null
        set(value) {
            // A null value clears the field but keeps the current text.
            value?.let {
                text = it.title
            }
            field = value
        }
}
