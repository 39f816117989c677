/*
 * Builds a checkable chip entirely in its initializer: right-to-left layout, half-dp stroke, 12sp
 * medium font, no checked icon and a 32dp corner radius. Its title lives in the chip's text, which
 * both chipTitle and setTitle write.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import app.style.style
import app.util.FontProvider
import app.util.floatDpToPx
import app.util.intDpToPx
import app.util.intDpToPxCeil
import app.pager.setPaddingVertical
import com.google.android.material.chip.Chip
import ir.mimelin.android.R

class CustomChipCreditFilter(ctx: Context) : Chip(ctx) {

    /**
     * The getter always reads the chip's current text, so it reflects text set by any means;
     * assigning null leaves the displayed text unchanged.
     */
    var chipTitle: String? = null
        get() = text.toString()
        set(value) {
            value?.let {
                this.text = it
            }
            field = value
        }

    fun setTitle(title: String) {
        this.chipTitle = title
        this.text = title
    }

    var chipId: Int = 0

    init {
        id = generateViewId()
        chipStrokeWidth = floatDpToPx(.5f)
        setChipStrokeColorResource(R.color.chip_stroke)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        isCheckable = true
        layoutDirection = LAYOUT_DIRECTION_RTL
        checkedIcon = null
        typeface = FontProvider.getMediumFont(ctx)
        this style com.yalantis.ucrop.R.style.Widget_MaterialComponents_Chip_Entry
        setChipCornerRadiusResource(R.dimen.abc_control_corner_material)
        // Density times 32 gives 32dp in pixels, e.g. 96px at density 3. This assignment replaces
        // the radius taken from the resource on the line above.
        chipCornerRadius = context.resources.displayMetrics.density * 32f
        setPaddingVertical(intDpToPxCeil(10))
        chipStartPadding = intDpToPx(8)
        setTextColor(ContextCompat.getColorStateList(ctx, R.color.textColor))
        chipBackgroundColor = ContextCompat.getColorStateList(ctx, R.color.card_accent_color)
    }
}
