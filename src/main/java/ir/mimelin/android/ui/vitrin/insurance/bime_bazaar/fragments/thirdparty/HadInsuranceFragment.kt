package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.HadInsuranceFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import utils.toArrayList

class HadInsuranceFragment : ChipFilterBaseFragment() {

    override val titleRes: Int = R.string.title_suggest_had_insurance
    override val stepNumber: Int = 1

    override val onNextClick: () -> Unit = {
        navigate()
    }

    override val onItemSelected: (ValueName) -> Unit = {
        dataManager().selectedOptions().setPolicyStatus(it)
        navigate()
    }

    override fun loadOptions(): ArrayList<ValueName> {
        // The "ownership_change" status is never offered as a chip in this step.
        return dataManager().insuranceOptions().policyStatus.filter { it.value != "ownership_change" }.toArrayList()
    }

    override fun navigate() {
        // This branches on the stored selection rather than the clicked item, so onNextClick with
        // nothing chosen falls to the else branch.
        when(dataManager().selectedOptions().getPolicyStatus()?.value) {
            "new" -> findNavController().navigate(
                HadInsuranceFragmentDirections.actionHadInsuranceFragmentToCarReleaseDateFragment()
            )
            "with_policy" -> findNavController().navigate(
                HadInsuranceFragmentDirections.actionHadInsuranceFragmentToOwnerChangeFragment()
            )
            else -> {
                // Every status other than "new" and "with_policy", and a null selection, goes
                // through dataManager instead of this fragment's nav controller.
                dataManager().navigateTo(HadInsuranceFragmentDirections.actionHadInsuranceFragmentToNextStep())
            }
        }
    }

}
