/*
 * This holder cannot be instantiated. Its one static factory returns an action id with no
 * arguments, so the usage picked here does not travel with the navigation.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the car-body usage step, on to the production year (res/navigation/bime_bazaar_navigation.xml).
 */
class CarUsageFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionOnlyFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_carBodyCarUsageFragment_to_carBodyCarProductionYearFragment)
    }
}
