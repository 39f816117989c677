/*
 * Leads from owner change to the previous insurer, the first step after the policy status branch.
 * Each call of the JvmStatic factory returns a new argument-free NavDirections.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the owner change step (res/navigation/bime_bazaar_navigation.xml).
 */
class OwnerChangeFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionOwnerChangeFragmentToPreviousInsuranceCompanyFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_ownerChangeFragment_to_previousInsuranceCompanyFragment)
    }
}
