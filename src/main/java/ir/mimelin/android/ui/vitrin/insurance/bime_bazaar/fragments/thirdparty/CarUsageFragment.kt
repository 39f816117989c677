/*
 * Shows car usages as chips in two columns, keeping only those whose value is listed as active in
 * the shared config. Tapping a chip saves it on the shared request and opens the brand step.
 * Confirming opens that step without changing the request.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.CarUsageFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import app.util.toArrayList

class CarUsageFragment : ChipFilterBaseFragment() {
    override val descriptionRes =
        R.string.usage

    override val valueNames: ArrayList<ValueName>
        get() = mActivity.thirdPartyConfig.run {
            carUsages.filter {
                activeCarUsage.contains(it.value)
            }.toArrayList()
        }

    override val columnCount = 2

    override val onConfirm: () -> Unit = {
        navigate()
    }

    override val onChipSelected: (ValueName) -> Unit = {
        mActivity.thirdPartyRequest.carUsage = it
        navigate()
    }

    fun navigate() {
        findNavController().navigate(CarUsageFragmentDirections.actionCarUsageFragmentToCarBrandFragment())
    }
}
