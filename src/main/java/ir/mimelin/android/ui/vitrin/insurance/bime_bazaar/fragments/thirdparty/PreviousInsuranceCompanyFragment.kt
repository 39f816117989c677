/*
 * Lets the user pick the previous insurer from all the companies in the activity's
 * thirdPartyConfig, using the inherited list form rather than a date picker. The pick is saved as
 * previousCompany on the shared thirdPartyRequest, and then the previous policy's start-date
 * screen opens. Confirming without a pick also moves on.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.PreviousInsuranceCompanyFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company

class PreviousInsuranceCompanyFragment : SelectFromListFragment<Company>() {


    override val titleRes: Int = R.string.select_previous_insurance_company
    override val secondaryHintRes: Int = R.string.insurance_company_name
    override val firstHintRes: Int = R.string.previous_insurance_company
    override val iconRes: Int = 2131231366
    override val isDatePicker: Boolean = false

    override var dateInfo: DateInfo? = null
    override val items: ArrayList<Company>
        get() = mActivity.thirdPartyConfig.allCompanies
    override val onItemSelected: ((Company) -> Unit) = { item ->
        mActivity.thirdPartyRequest.previousCompany = item
        navigate()
    }
    override val dialogTitleRes: Int = R.string.select_previous_insurance_company
    override val onConfirmAction: (() -> Unit)? = { navigate() }
    override val onDateSelected: ((dayOfMonth: Int, monthOfYear: Int, year: Int) -> Unit)? = null

    fun navigate() {
        findNavController().navigate(PreviousInsuranceCompanyFragmentDirections.actionPreviousInsuranceCompanyToLastPolicyStartDate())
    }

}
