/*
 * Three argument-free actions, one per branch this step can take. Each JvmStatic call returns a
 * new NavDirections that holds only its action id.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the third-party policy status step: a new car, a car with a policy, or one without (on to the offers) (res/navigation/bime_bazaar_navigation.xml).
 */
class HadInsuranceFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionHadInsuranceFragmentToCarReleaseDateFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_thirdPartyHadInsuranceFragment_to_carReleaseDateFragment)

        /**
         * The owner change branch starts the previous-policy chain: owner change, previous
         * insurer, the last policy's start and end dates, the two no-damage steps, then damage
         * count.
         */
        @JvmStatic
        fun actionHadInsuranceFragmentToOwnerChangeFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_thirdPartyHadInsuranceFragment_to_ownerChangeFragment)

        @JvmStatic
        fun actionHadInsuranceFragmentToNextStep(): NavDirections = ActionOnlyNavDirections(R.id.action_thirdPartyHadInsuranceFragment_to_thirdPartyOfferListFragment)
    }
}
