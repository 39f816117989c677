/*
 * This is a non-instantiable holder whose one static factory returns an argument-free action. Any
 * data the value step needs must come from elsewhere.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the car-body production month step, on to the car's value (res/navigation/bime_bazaar_navigation.xml).
 */
class CarProductionMonthFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionOnlyFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_carBodyCarProductionMonthFragment_to_carBodyCarValueFragment)
    }
}
