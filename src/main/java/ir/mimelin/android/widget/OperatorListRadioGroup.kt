/*
 * Shows a set of mobile-operator chips as a single-choice group and reports the chosen operator to
 * an external listener. setChipGroupData rebuilds the chips, giving each one an operator value as
 * its tag. When the checked chip changes, the ChipGroup callback maps that tag back to an Operator
 * and forwards it to mCheckedChangeListener. getSelectedOperator maps the tag of the currently
 * checked chip in the same way, and setSelectedOperator controls which chip is visible.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.children
import app.cart2.ChipView2
import chips.createOperatorChip
import app.deeplink.Operator
import app.util.getStringRes
import app.util.hide
import app.util.show
import app.view.tree.ViewBackgrounds
import app.util.dpToPx
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.R

class OperatorListRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :

    ChipGroup(context, attrs) {

    /**
     * Receives the operator mapped from each check change; while it is null, check changes are
     * dropped.
     */
    var mCheckedChangeListener: OnOperatorSelectedListener? = null

    init {
        this.isSingleSelection = true
        // Selection is required, so tapping the checked chip again does not uncheck it.
        this.isSelectionRequired = true
        this.isSingleLine = false
        ViewBackgrounds.setBackground(this, R.color.operatorChipGroupBg)

        this.setOnCheckedChangeListener(handleCheckedChange(this))
    }

    companion object {
        /**
         * Lives in the companion, which has no instance of its own, so the owning group is passed
         * in so that its listener can be reached. If no child has checkedId, or the chip's tag
         * matches none of the four operator values, the when falls through and no callback fires.
         */
        private fun handleCheckedChange(radioGroup: OperatorListRadioGroup) =
            ChipGroup.OnCheckedChangeListener { group, checkedId ->
                when (group.findViewById<Chip>(checkedId)?.tag) {
                    Operator.IRANCELL.value ->
                        radioGroup.mCheckedChangeListener?.onOperatorSelected(Operator.IRANCELL)
                    Operator.MCI.value ->
                        radioGroup.mCheckedChangeListener?.onOperatorSelected(Operator.MCI)
                    Operator.RIGHTEL.value ->
                        radioGroup.mCheckedChangeListener?.onOperatorSelected(Operator.RIGHTEL)
                    Operator.SHATEL.value ->
                        radioGroup.mCheckedChangeListener?.onOperatorSelected(Operator.SHATEL)
                }
        }
    }

    override fun clearCheck()
    {
        // The ChipGroup's own checked id is cleared, then ChipView2 children are reset.
        super.clearCheck()
        // A ChipView2 child keeps its own selected flag, so each one is reset by hand after the
        // group's state is cleared.
        children.forEachIndexed { index, view ->
            if (view is ChipView2){
                view.setChipSelected(false)
            }
        }
        invalidate()
    }

    private var selectedOperator: Operator? = null

    // Hides the chip of the given operator and shows all the others
    fun setSelectedOperator(operator: Operator?) {
        // Only this method writes the field; getSelectedOperator reads the checked chip instead.
        selectedOperator = operator

        children.forEachIndexed { index, view ->
            if (view is Chip && view.tag == operator?.value) {
                view.hide()
            } else {
                view.show()
            }
        }

        invalidate()
    }

    fun getSelectedOperator(): Operator? {
        // Reads the tag of the checked chip and maps it back to an operator. Returns null when no
        // chip is checked or when the tag is not one of the four known values.
        return when (findViewById<Chip>(checkedChipId)?.tag) {
            Operator.IRANCELL.value -> Operator.IRANCELL
            Operator.MCI.value -> Operator.MCI
            Operator.RIGHTEL.value -> Operator.RIGHTEL
            Operator.SHATEL.value -> Operator.SHATEL
            else -> null
        }
    }

    fun interface OnOperatorSelectedListener {
        fun onOperatorSelected(operator: Operator?)
    }

    fun setChipGroupData()
    {
        // Removes the existing children first, so repeated calls replace the chips instead of
        // adding duplicates.
        this.removeAllViews()
        // Uses the width from the last measure pass, so the group must already be measured. For
        // example, a measured width of 900 px with 12 px spacing gives 300 - 12 = 288 px per chip,
        // about three per row; because the group is not single-line, the fourth chip wraps.
        val chipWidth = measuredWidth/3 - this.chipSpacingHorizontal

            // The chips are added in this order (MCI, Irancell, Rightel, Shatel), which is also
            // the order they appear on screen. Each one is 52dp high.
            this.addView(createOperatorChip(context).apply {
                setChipTag(Operator.MCI.value)
                setTitle(this@OperatorListRadioGroup.getStringRes(R.string.mci),0)
                setIcon(R.drawable.app_operator_mci)
            }.root,
                ChipGroup.LayoutParams(
                    chipWidth,
                    context.dpToPx(52)
                ))

            this.addView(createOperatorChip(context).apply {
                setChipTag(Operator.IRANCELL.value)
                setTitle(this@OperatorListRadioGroup.getStringRes(R.string.irancell),0)
                setIcon(R.drawable.app_operator_irancell)
            }.root, ChipGroup.LayoutParams(
                chipWidth,
                context.dpToPx(52)
            ))

            this.addView(createOperatorChip(context).apply {
                setChipTag(Operator.RIGHTEL.value)
                setTitle(this@OperatorListRadioGroup.getStringRes(R.string.rightel),0)
                setIcon(R.drawable.app_operator_rightel)

            }.root, ChipGroup.LayoutParams(
                chipWidth,
                context.dpToPx(52)
            ))

            this.addView(createOperatorChip(context).apply {
                setChipTag(Operator.SHATEL.value)
                setTitle(this@OperatorListRadioGroup.getStringRes(R.string.shatel),0)
                setIcon(R.drawable.app_operator_shatel)
            }.root, ChipGroup.LayoutParams(
                chipWidth,
                context.dpToPx(52)
            ))

    }

    fun onOperatorReset(operator: Operator?) {
        // Removing the check means setOnCheckedChangeListener sees no matching chip, so no
        // operator is forwarded.
        clearCheck()
    }
}
