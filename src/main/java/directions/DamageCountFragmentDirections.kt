/*
 * The last step of the previous-policy chain. Its actionToNextStep leads, with no arguments, to
 * the offer list that the release date and policy status steps also reach.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the damage count step, on to the offers (res/navigation/bime_bazaar_navigation.xml).
 */
class DamageCountFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionToNextStep(): NavDirections = ActionOnlyNavDirections(R.id.action_damageCountFragment_to_thirdPartyOfferListFragment)
    }
}
