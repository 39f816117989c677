/*
 * Leads from the last policy's start date to its end date, the next step of the previous-policy
 * chain. Each call returns a new argument-free NavDirections.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the last policy's start date step (res/navigation/bime_bazaar_navigation.xml).
 */
class LastPolicyStartDateFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionLastPolicyStartDateToLastPolicyExpireDate(): NavDirections = ActionOnlyNavDirections(R.id.action_lastPolicyStartDateFragment_to_lastPolicyExpireDateFragment)
    }
}
