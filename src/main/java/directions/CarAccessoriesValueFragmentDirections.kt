/*
 * Holds a single argument-free action behind a JvmStatic factory, so Java code calls it on the
 * class. The private constructor leaves no instances, and every call returns a new NavDirections.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the car-body accessories' value step, on to the previous policy (res/navigation/bime_bazaar_navigation.xml).
 */
class CarAccessoriesValueFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionCarAccessoriesValueFragmentToCarBodyHadInsuranceFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_carBodyCarAccessoriesValueFragment_to_carBodyHadInsuranceFragment)
    }
}
