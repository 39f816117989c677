/*
 * Asks about the vehicle's prior policy, offering the configured policy statuses in one column,
 * minus "ownership_change". A picked status is stored on the activity's request. navigate chooses
 * the next screen from whatever status is stored, so confirming reuses an earlier choice.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.HadInsuranceFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import app.util.toArrayList

class HadInsuranceFragment : ChipFilterBaseFragment() {

    override val descriptionRes: Int = R.string.title_suggest_had_insurance
    override val columnCount: Int = 1

    override val onConfirm: () -> Unit = {
        navigate()
    }

    override val onChipSelected: (ValueName) -> Unit = {
        mActivity.thirdPartyRequest.policyStatus = it
        navigate()
    }

    override val valueNames: ArrayList<ValueName> get() {
        return mActivity.thirdPartyConfig.policyStatus.filter { it.value != "ownership_change" }.toArrayList()
    }

    /**
     * A null status, or any value other than "new" and "with_policy", falls to the else branch.
     * That branch hands the next-step action to the activity rather than this fragment's nav
     * controller.
     */
    fun navigate() {
        when(mActivity.thirdPartyRequest.policyStatus?.value) {
            "new" -> findNavController().navigate(
                HadInsuranceFragmentDirections.actionHadInsuranceFragmentToCarReleaseDateFragment()
            )
            "with_policy" -> findNavController().navigate(
                HadInsuranceFragmentDirections.actionHadInsuranceFragmentToOwnerChangeFragment()
            )
            else -> {
                mActivity.navigateTo(HadInsuranceFragmentDirections.actionHadInsuranceFragmentToNextStep())
            }
        }
    }

}
