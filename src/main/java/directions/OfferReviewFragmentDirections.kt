/*
 * Has the same destination as the car-body offer screen's action: the policy holder's details. The
 * factory returns a new argument-free NavDirections each time it is called.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the offer review, on to the policy holder's details (res/navigation/bime_bazaar_navigation.xml).
 */
class OfferReviewFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionFragmentOfferReviewToInsuranceUserInfo(): NavDirections = ActionOnlyNavDirections(R.id.action_offerReviewFragment_to_insuranceUserInfo)
    }
}
