package bimebazaar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the car-body model step, on to the usage (res/navigation/bime_bazaar_navigation.xml).
 */
class CarModelFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionCarBodyCarModelFragmentToCarBodyCarUsageFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_carBodyCarModelFragment_to_carBodyCarUsageFragment)
    }
}
