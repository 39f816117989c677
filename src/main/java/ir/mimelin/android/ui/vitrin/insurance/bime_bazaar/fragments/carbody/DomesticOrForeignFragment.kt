/*
 * Asks whether the car is domestically made or imported, shown as two chips in two columns, and
 * records the answer before moving to the next step.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import actions.DomesticOrForeignDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.ChipFilterBaseFragment

class DomesticOrForeignFragment : ChipFilterBaseFragment() {
    /**
     * A getter, so each access builds a new list, and valueNames[1] below reads from a fresh copy.
     */
    override val valueNames: ArrayList<ValueName> get() = arrayListOf(
        ValueName("domestic", "تولید داخل"),
        ValueName("foreign", "وارداتی")
    )

    /**
     * Confirm navigates without touching isImported, which keeps whatever value was stored before.
     */
    override val onConfirm: () -> Unit = { navigate() }

    /**
     * isImported becomes true only when the chosen value equals the second entry's value,
     * "foreign"; any other chip sets it to false.
     */
    override val onChipSelected: (ValueName) -> Unit = {
        mActivity.carBodyRequest.isImported = it.value == valueNames[1].value
        navigate()
    }

    override val descriptionRes: Int get() = R.string.bime_bazaar_title_domestic_foreign
    override val columnCount: Int get() = 2

    fun navigate() {
        findNavController().navigate(DomesticOrForeignDirections.createAction())
    }

}
