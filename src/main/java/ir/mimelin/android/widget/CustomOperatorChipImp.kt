/*
 * Builds a right-to-left, centred, checkable chip with a 90dp minimum width that implements
 * ChipView2. Checked state drives its colours: the listener set in the initializer swaps
 * background and icon tint whenever the checked state changes. Because setChipSelected sets both
 * selected and checked, it also restyles the chip. setTitle shortens long titles and either passes
 * a positive count to the badge or hides the chip icon, which only setIcon makes visible again.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import app.cart2.ChipView2
import app.cart2.CountBadgeDrawable
import app.util.FontProvider
import com.google.android.material.chip.Chip
import ir.mimelin.android.R

class CustomOperatorChipImp(private val ctx: Context) :
    Chip(ctx),
    ChipView2 {

    private val root: CustomOperatorChipImp = this
    private val badge: CountBadgeDrawable = CountBadgeDrawable("0", getCtx())

    fun getChipTag(): String? {
        return this.tag as? String
    }

    override fun setChipTag(value: String?) {
        this.tag = value
    }

    override fun setChipSelected(selected: Boolean) {
        this.isSelected = selected
        this.isChecked = selected
    }

    override fun setIcon(icon: Int) {
        setChipIconResource(icon)
        this.isChipIconVisible = true
    }

    @SuppressLint("ResourceType")
    override fun setTitle(title: String, number: Int) {
        // Titles over 12 characters keep their first 13 plus two dots, so a 20-character title
        // becomes 15 characters. A 13-character title is kept whole with the dots appended.
        if (title.length > 12) {
            text = title.substring(0, 13) + ".."
        } else {
            text = title
        }
        if (number > 0) {
            badge.setCount(number)
        } else {
            this.isChipIconVisible = false
        }
    }

    override fun getRoot(): CustomOperatorChipImp {
        return root
    }

    override fun getCtx(): Context {
        return ctx
    }

    fun setChipBackground(backgroundColor: Int) {
        this.setChipBackgroundColorResource(backgroundColor)
    }

    private fun applyCheckedStyle(chip: CustomOperatorChipImp, compoundButton: CompoundButton?,
        isChecked: Boolean
    ) {

        if (isChecked) {
            chip.setChipBackgroundColorResource(R.color.operator_chip_checked)
            chip.setChipIconTintResource(R.color.dark_p)
        } else {
            chip.setChipBackgroundColorResource(R.color.dark_p)
            // The null assignment on the next line replaces the resource tint set here, so an
            // unchecked chip ends with no icon tint.
            chip.setChipIconTintResource(R.color.icon_tint)
            chip.chipIconTint = null
            chip.invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    init {
        layoutDirection = LAYOUT_DIRECTION_RTL
        textAlignment = TEXT_ALIGNMENT_CENTER
        isCheckable = true
        checkedIcon = null
        setChipBackgroundColorResource(R.color.dark_p)
        setRippleColorResource(R.color.operator_chip_checked)
        setTextColor(ContextCompat.getColorStateList(getCtx(), R.color.colorTextTitle))
        typeface = FontProvider.getBoldFont(getCtx())
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        chipIconSize = (24 * context.resources.displayMetrics.density).toInt().toFloat()
        elevation = context.resources.displayMetrics.density * 2f
        // Pixel sizes come from density: at density 2 the minimum width is 180px and the icon
        // 48px.
        minWidth = (90 * context.resources.displayMetrics.density).toInt()
        setOnCheckedChangeListener { compoundButton, b ->
            applyCheckedStyle(
                root, compoundButton, b
            )
        }
    }
}
