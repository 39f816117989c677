package bimebazaar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the car-body brand step, on to the models (res/navigation/bime_bazaar_navigation.xml).
 */
class CarBrandFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionCarBodyCarBrandFragmentToCarBodyCarModelFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_carBodyCarBrandFragment_to_carBodyCarModelFragment)
    }
}
