/*
 * Hands out the navigation graph's single action from the car's origin step as an argument-free
 * NavDirections, so the move is made by action id alone.
 */
package actions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the car's origin step, on to the third party's no-damage years (res/navigation/bime_bazaar_navigation.xml).
 */
class DomesticOrForeignDirections private constructor() {
    companion object {
        @JvmStatic
        fun createAction(): NavDirections = ActionOnlyNavDirections(R.id.action_domesticOrForeignFragment_to_carBodyThirdPartyNoDamageYearsFragment)
    }
}
