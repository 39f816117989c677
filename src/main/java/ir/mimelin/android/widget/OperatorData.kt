/*
 * A single-select chip group built from RadioThumbModel items. setData replaces every chip, tags
 * each with the model's serverValue and titles it with the price or the text depending on
 * OperatorType. Checked changes go to onChipChecked, which stores the tag in selectedChipTag and
 * forwards it to clickListener. setSelectedChip checks chips by a number derived from their tags.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.children
import app.cart2.ChipListener
import chips.createOperatorChip
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import app.model.RadioThumbModel

@StabilityInferred(parameters = 0)
class OperatorData : ChipGroup {

    /**
     * Holds the last list given to setData and is emptied by clearChips.
     */
    val dataList = ArrayList<RadioThumbModel>()

    var selectedChipTag: String? = null

    var clickListener: ChipListener? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initialize()
    }

    private fun initialize() {
        isSingleSelection = true
        isSingleLine = false
        // With selection required, the user cannot uncheck the chip that is checked.
        isSelectionRequired = true
        setOnCheckedChangeListener { group, checkedId -> onChipChecked(group, checkedId) }
    }

    enum class OperatorType(val type: String) {
        PriceType("price"), ChargeType("chargeType")
    }

    fun clearChips(){
        dataList.clear()
        removeAllViews()
    }

    fun setData(list : ArrayList<RadioThumbModel>, type: OperatorType){
        dataList.clear()
        removeAllViews()
        dataList.addAll(list)

        // The branches differ only in the title field. Each chip is a third of the group's
        // measured width minus the horizontal spacing and 52 dp tall; for example, 900 px with 24
        // px spacing gives 276 px.
        when(type){
            OperatorType.PriceType -> {
                list.forEachIndexed { _, model ->
                    addView(
                        createOperatorChip(context).apply {
                            setChipTag(model.serverValue)
                            setTitle(model.displayPrice, 0)
                            if (model.checked){
                                setChipSelected(model.checked)
                            }
                        }.root,
                        LayoutParams(
                            this.measuredWidth / 3 - this.chipSpacingHorizontal,
                            (52 * context.resources.displayMetrics.density).toInt()
                        )
                    )
                }
            }
            OperatorType.ChargeType -> {
                list.forEachIndexed { _, model ->
                    addView(
                        createOperatorChip(context).apply {
                            setChipTag(model.serverValue)
                            setTitle(model.displayText, 0)
                            if (model.checked){
                                setChipSelected(model.checked)
                            }
                        }.root,
                        LayoutParams(
                            this.measuredWidth / 3 - this.chipSpacingHorizontal,
                            (52 * context.resources.displayMetrics.density).toInt()
                        )
                    )
                }
            }
        }
    }

    /**
     * A Chip child with a non-empty String tag is checked when its tag, parsed as an integer and
     * divided by 10, equals chipTag. Tag "50000" matches "5000", and a non-numeric tag compares as
     * "null".
     */
    fun setSelectedChip(chipTag: String){
        for (chip in children){
            if (chip is Chip){
                if (chip.tag is String){
                    if ((chip.tag as String).isNotEmpty()){
                        chip.isChecked = chipTag == (chip.tag as String).toIntOrNull()?.div(10).toString()
                    }
                }
            }
        }
    }

    private fun onChipChecked(group: ChipGroup, checkedId: Int) {
        // When no chip matches checkedId, nothing is updated. Only String tags are stored and
        // forwarded.
        group.findViewById<Chip>(checkedId)?.let {
            if (it.tag is String){
                selectedChipTag = it.tag as String
                clickListener?.onChipClickListener((it.tag as String))
            }
        }
    }

}
