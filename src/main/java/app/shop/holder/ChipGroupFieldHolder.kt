/*
 * Builds a chip selector for a form field and keeps the field's result list in step with the
 * checked chips. bind sets the group's size and selection mode, then posts chip creation so that
 * it runs after the group is measured, because each chip's width comes from measuredWidth. The
 * group listener and each chip listener both call collectCheckedChips, which rebuilds result from
 * scratch.
 */
package app.shop.holder

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.util.intDpToPx
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.widgets.CustomChip

class ChipGroupFieldHolder(
    private val chipGroup: ChipGroup
) : RequireFieldViewHolder(chipGroup) {
    override fun bind(requiredField: Product.RequiredField, position: Int) {
        chipGroup.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A null singleSelection means single selection.
        chipGroup.isSingleSelection = requiredField.singleSelection ?: true

        chipGroup.post {
            addChips(requiredField)
        }

        chipGroup.setOnCheckedChangeListener { group, i ->
            collectCheckedChips(requiredField,group,i)
        }
    }

    private fun addChips(requiredField: Product.RequiredField) {
        // This gives two chips per row. With a measuredWidth of 1000 px and 16 px spacing, each
        // chip is 484 px wide, and its height is fixed at 56dp.
        val size = chipGroup.measuredWidth / 2 - chipGroup.chipSpacingHorizontal
        // Chips from an earlier bind are cleared, then one is added per list entry.
        chipGroup.removeAllViews()
        for (i in 0 until requiredField.list.size) {
            val chip = CustomChip(chipGroup.context)
            chip.text = requiredField.list[i].text
            chip.setOnCheckedChangeListener { _, _ ->
                collectCheckedChips(requiredField, chipGroup, chip.id)
            }
            chipGroup.addView(
                chip,
                FrameLayout.LayoutParams(size, 56.intDpToPx().toInt(), Gravity.CENTER)
            )
        }
    }

    private fun collectCheckedChips(requiredField: Product.RequiredField, group: ChipGroup, i: Int) {
        // Clearing first keeps stale or repeated texts out of result. Afterwards it holds the text
        // of each checked chip in checkedChipIds order, skipping -1.
        requiredField.result.clear()
        group.checkedChipIds.withIndex().forEach {
            if (it.value != -1) {
                requiredField.result.add(group.requireViewById<CustomChip>(it.value).text.toString())
            }
        }
    }
}
