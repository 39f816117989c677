package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import com.google.android.material.chip.Chip

/**
 * A product colour to choose: a checkable chip whose dot shows the colour, keeping the colour's
 * code (such as "#FF0000") for the screen to match the chip back to the product's colour.
 */
class SelectProductColorChip(context: Context, val colorCode: String) : Chip(context) {

    init {
        id = View.generateViewId()
        isCheckable = true
        isCheckedIconVisible = true
        isChipIconVisible = true
        chipIconTint = ColorStateList.valueOf(
            runCatching { Color.parseColor(colorCode) }.getOrDefault(Color.GRAY)
        )
        chipIcon = android.graphics.drawable.GradientDrawable().apply {
            shape = android.graphics.drawable.GradientDrawable.OVAL
            setSize(24, 24)
            setColor(Color.WHITE)
        }
    }
}
