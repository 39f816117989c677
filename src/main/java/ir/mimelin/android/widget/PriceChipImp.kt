/*
 * Styles a Material Chip as a checkable price button with no icons, centered bold 12 sp text and 2
 * dp elevation, with background and text colors taken from state lists. The price is stored as an
 * Int in the view tag through chipTag and shown as formatted text through setPrice. These are the
 * members PriceChipGroup relies on to match prices.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import app.cart2.PriceChip
import com.google.android.material.chip.Chip
import ir.mimelin.android.R
import app.util.AppHelpers
import app.util.FontProvider

class PriceChipImp(override val ctx: Context) : Chip(ctx), PriceChip {
    init {
        isCheckable = true
        isCheckedIconVisible = false
        isChipIconVisible = false
        isCloseIconVisible = false
        elevation = 2f * context.resources.displayMetrics.density
        textAlignment = TEXT_ALIGNMENT_CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        typeface = FontProvider.getBoldFont(ctx)
        // Colors come from state lists, so the background and text switch with the checked state.
        chipBackgroundColor = ContextCompat.getColorStateList(ctx, R.color.chipYellowSelectColor)
        setTextColor(ContextCompat.getColorStateList(ctx, 2131099767))
    }

    /**
     * Reads as null when the tag is unset or not an Int.
     */
    override var chipTag: Int?
        get() = tag as? Int
        set(value) {
            tag = value
        }

    override fun setPrice(price: Int) {
        // Widened to Long for AppHelpers.formatNumber, which supplies the displayed text.
        text = AppHelpers.formatNumber(price.toLong())
    }

    override fun setPriceChipChecked(isChecked: Boolean) {
        setChecked(isChecked)
    }

    override val root: PriceChipImp get() = this
}
