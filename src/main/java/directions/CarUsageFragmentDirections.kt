/*
 * A JvmStatic factory for the one argument-free action from the usage step to the car brand step.
 * Each call returns a new NavDirections.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the third-party car usage step (res/navigation/bime_bazaar_navigation.xml).
 */
class CarUsageFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionCarUsageFragmentToCarBrandFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_thirdPartyCarUsageFragment_to_thirdPartyCarBrandFragment)
    }
}
