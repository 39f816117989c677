/*
 * Shows the active car usages as two-column chips. Picking one writes it to carBodyRequest.usage
 * and then navigates on. Confirming navigates without storing anything.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.ChipFilterBaseFragment
import navigation.CarUsageFragmentDirections
import app.util.toArrayList

class CarUsageFragment : ChipFilterBaseFragment() {

    override val onConfirm: () -> Unit = { navigate() }

    override val descriptionRes: Int = R.string.car_desc
    override val onChipSelected: (ValueName) -> Unit = {
        mActivity.carBodyRequest.usage = it
        navigate()
    }

    override val columnCount: Int = 2

    // only the usages that are currently active
    override val valueNames: ArrayList<ValueName> get() {
        // Without a loaded carBodyConfig the list is empty. Otherwise carUsage entries keep their
        // order, and only those whose value appears in activeCarUsage survive. For example, usages
        // valued 1, 2 and 3 with active values 3 and 1 yield the entries for 1, then 3.
        val config = mActivity.carBodyConfig ?: return arrayListOf()
        return config.carUsage
            .filter { config.activeCarUsage.any { a -> a == it.value } }
            .toArrayList()
    }

    fun navigate() {
        val action = CarUsageFragmentDirections.actionOnlyFragment()
        findNavController().navigate(action)
    }
}
