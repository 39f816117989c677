/*
 * One static factory, returning a fresh argument-free NavDirections. The policy holder step it
 * leads to then goes on to document upload through InsuranceUserInfoDirections.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the car-body offer's review, on to the policy holder's details (res/navigation/bime_bazaar_navigation.xml).
 */
class CarBodyOfferReviewFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionCarBodyOfferReviewFragmentToInsuranceUserInfo(): NavDirections =
            ActionOnlyNavDirections(R.id.action_carBodyOfferReviewFragment_to_insuranceUserInfo)
    }
}
