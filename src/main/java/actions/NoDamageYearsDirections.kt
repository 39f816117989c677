/*
 * Wraps the step's single action id in ActionOnlyNavDirections, so the offers step is reached
 * without any arguments.
 */
package actions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the third party's no-damage years step, on to the car-body offers (res/navigation/bime_bazaar_navigation.xml).
 */
class NoDamageYearsDirections private constructor() {
    companion object {
        @JvmStatic
        fun createAction(): NavDirections = ActionOnlyNavDirections(R.id.action_carBodyThirdPartyNoDamageYearsFragment_to_carBodyOffersFragment)
    }
}
