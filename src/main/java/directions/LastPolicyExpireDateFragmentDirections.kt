/*
 * Leads from the last policy's end date to the no-damage discount step, with no arguments.
 * JvmStatic lets Java callers reach the factory on the class itself.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the last policy's end date step (res/navigation/bime_bazaar_navigation.xml).
 */
class LastPolicyExpireDateFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionLastPolicyExpireDateToNoDamageFactorFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_lastPolicyExpireDateFragment_to_noDamageFactorFragment)
    }
}
