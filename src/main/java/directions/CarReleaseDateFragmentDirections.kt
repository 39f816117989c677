/*
 * Its factory is named actionToNextStep, like the one in DamageCountFragmentDirections, and both
 * end at the third-party offer list. Each call returns a new argument-free NavDirections.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the new car's release date, on to the offers (res/navigation/bime_bazaar_navigation.xml).
 */
class CarReleaseDateFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionToNextStep(): NavDirections = ActionOnlyNavDirections(R.id.action_carReleaseDateFragment_to_thirdPartyOfferListFragment)
    }
}
