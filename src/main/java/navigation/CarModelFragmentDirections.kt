/*
 * The companion's single factory, static for Java callers, wraps an action id without arguments.
 * Nothing chosen on this step travels with it to the production year.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the third-party car model step (res/navigation/bime_bazaar_navigation.xml).
 */
class CarModelFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionCarModelFragmentToCarProductionYearFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_thirdPartyCarModelFragment_to_thirdPartyCarProductionYearFragment)
    }
}
