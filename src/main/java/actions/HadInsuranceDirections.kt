/*
 * Both factories wrap an action id in ActionOnlyNavDirections, which carries no arguments, so the
 * next step gets nothing but the move itself. The caller chooses which of the two actions to use.
 */
package actions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the car-body previous policy step (res/navigation/bime_bazaar_navigation.xml): a car
 * whose car-body policy expired goes on to its no-damage years; a new car, or one never insured,
 * to its origin.
 */
class HadInsuranceDirections private constructor() {
    companion object {
        @JvmStatic
        fun createFirstAction(): NavDirections = ActionOnlyNavDirections(R.id.action_carBodyHadInsuranceFragment_to_carBodyNoDamageYearsFragment)

        @JvmStatic
        fun createSecondAction(): NavDirections = ActionOnlyNavDirections(R.id.action_carBodyHadInsuranceFragment_to_domesticOrForeignFragment)
    }
}
