package bimebazaar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the car-body offers, on to the chosen offer's review (res/navigation/bime_bazaar_navigation.xml).
 */
class CarBodyOffersFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionCarBodyOffersFragmentToCarBodyOfferReviewFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_carBodyOffersFragment_to_carBodyOfferReviewFragment)
    }
}
