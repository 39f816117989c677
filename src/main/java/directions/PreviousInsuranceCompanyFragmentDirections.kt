/*
 * Leads from the previous insurer to the last policy's start date, with no arguments. The private
 * constructor leaves no instances, so the companion's factory is the only entry.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the previous insurer step (res/navigation/bime_bazaar_navigation.xml).
 */
class PreviousInsuranceCompanyFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionPreviousInsuranceCompanyToLastPolicyStartDate(): NavDirections = ActionOnlyNavDirections(R.id.action_previousInsuranceCompanyFragment_to_lastPolicyStartDateFragment)
    }
}
