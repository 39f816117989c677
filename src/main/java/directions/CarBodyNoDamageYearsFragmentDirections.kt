/*
 * Holds the one argument-free action out of the car-body no-damage years step. The JvmStatic
 * factory lets Java call it on the class, and each call returns a new NavDirections that carries
 * only the action id.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the car-body no-damage years step, on to the third party's (res/navigation/bime_bazaar_navigation.xml).
 */
class CarBodyNoDamageYearsFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionCarBodyNoDamageYearsFragmentToThirdPartyNoDamageYearsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_carBodyNoDamageYearsFragment_to_carBodyThirdPartyNoDamageYearsFragment)
    }
}
