/*
 * Shows the driver's no-damage discount options as chips in four columns. Picking a chip stores it
 * on the activity's third-party request and moves to the damage count step. Confirming moves on
 * without storing anything.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.DriverNoDamageFactorFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import app.util.toArrayList

class DriverNoDamageFactorFragment : ChipFilterBaseFragment() {

    override val descriptionRes: Int = R.string.title_suggest_driver_noDamage_factor
    override val columnCount: Int = 4

    override val onConfirm: () -> Unit = {
        navigate()
    }

    override val onChipSelected: (ValueName) -> Unit = {
        mActivity.thirdPartyRequest.driverNoDamageFactor = it
        navigate()
    }

    /**
     * This is recomputed on each access. Entries that fail toFloat are dropped, and each kept
     * entry is labelled as a truncated percentage. For example, "0.25" gives 25.0 and the label
     * "25 %", while "0" gives "0 %", which is swapped for a fixed text.
     */
    override val valueNames: ArrayList<ValueName> get() = mActivity.thirdPartyConfig.driverNoDamageFactor
        // keep only entries that parse as numbers
        .filter {
            try {
                it.toFloat()
                true
            } catch (e: Exception) {
                false
            }
        }
        .map {
            val label = "${(it.toFloat() * 100).toInt()} %"
            ValueName(value = it, name = if (label == "0 %") "ندارد" else label)
        }
        .toArrayList()

    fun navigate() {
        findNavController().navigate(
            DriverNoDamageFactorFragmentDirections.actionDriverNoDamageFactorFragmentToDamageCountFragment()
        )
    }

}
