/*
 * The class has a private constructor and a single @JvmStatic factory that wraps an action with no
 * arguments, leading to the accessories' value.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the car-body value step, on to the accessories' value (res/navigation/bime_bazaar_navigation.xml).
 */
class CarValueFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionOnlyFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_carBodyCarValueFragment_to_carBodyCarAccessoriesValueFragment)
    }
}
