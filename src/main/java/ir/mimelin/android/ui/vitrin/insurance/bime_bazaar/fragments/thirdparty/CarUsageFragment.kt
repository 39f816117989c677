package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.CarUsageFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import util.toArrayList

/**
 * Chip step for car usage; picking a chip records it and moves straight on to the brand step.
 */
class CarUsageFragment : ChipFilterBaseFragment() {
    override val titleRes =
        R.string.usage

    /**
     * Only usages whose value is listed in activeCarUsage are offered; the list is rebuilt from
     * base info on every read.
     */
    override val items: ArrayList<ValueName>
        get() = getViewModel().getBaseInfo().run {
            carUsages.filter {
                activeCarUsage.contains(it.value)
            }.toArrayList()
        }

    override val maxSelection = 2

    override val onConfirmAction: () -> Unit = {
        navigate()
    }

    override val onItemSelected: (ValueName) -> Unit = {
        getViewModel().getThirdPartyRequest().setCarUsage(it)
        navigate()
    }

    fun navigate() {
        findNavController().navigate(CarUsageFragmentDirections.actionCarUsageFragmentToCarBrandFragment())
    }
}
