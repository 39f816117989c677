/*
 * Shows the configured third-party no-damage years as chips in three columns, and stores the
 * chosen entry as discountThirdParty before navigating.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import actions.NoDamageYearsDirections
import app.util.toArrayList
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.ChipFilterBaseFragment

class ThirdPartyNoDamageYearsFragment : ChipFilterBaseFragment() {
    override val descriptionRes: Int get() = R.string.bime_bazaar_select_no_damage_years
    override val columnCount: Int get() = 3
    /**
     * Each entry is read as an integer. For example, 0 shows the none label, while 3 shows "3 "
     * followed by the year string, with the value "3". carBodyConfig!! throws if the config is
     * missing.
     */
    override val valueNames get() = mActivity.carBodyConfig!!.thirdpartyYearsWithoutIncident.map {
        val name = if (it.toInt() == 0) {
            getString(R.string.none)
        } else {
            String.format("%s %s", it.toInt(), getString(com.pelvolor.mpg.core.R.string.year))
        }
        ValueName(it.toInt().toString(), name)
    }.toArrayList()

    fun navigate() {
        mActivity.navigate(NoDamageYearsDirections.createAction())
    }

    /**
     * Confirm navigates with the same action but leaves discountThirdParty unchanged.
     */
    override val onConfirm: () -> Unit = { navigate() }

    override val onChipSelected: (ValueName) -> Unit = {
        mActivity.carBodyRequest.discountThirdParty = it
        navigate()
    }

}
