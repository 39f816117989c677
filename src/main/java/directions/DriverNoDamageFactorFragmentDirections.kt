/*
 * One step in the previous-policy chain: the driver's discount step leads on, with no arguments,
 * to the damage count step, whose action then reaches the offers.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the driver's no-damage discount step (res/navigation/bime_bazaar_navigation.xml).
 */
class DriverNoDamageFactorFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionDriverNoDamageFactorFragmentToDamageCountFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_driverNoDamageFactorFragment_to_damageCountFragment)
    }
}
