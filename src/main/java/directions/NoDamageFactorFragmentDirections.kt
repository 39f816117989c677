/*
 * Leads from the no-damage discount step to the driver's discount step, the next one in the chain.
 * The JvmStatic factory returns a new argument-free NavDirections on each call.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the no-damage discount step (res/navigation/bime_bazaar_navigation.xml).
 */
class NoDamageFactorFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionNoDamageFactorFragmentToDriverNoDamageFactorFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_noDamageFactorFragment_to_driverNoDamageFactorFragment)
    }
}
