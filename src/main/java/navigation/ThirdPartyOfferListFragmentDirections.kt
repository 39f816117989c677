/*
 * Both factories are static on a non-instantiable class and return actions without arguments. The
 * names create and createAlternate do not reveal the target, so the destinations are noted below.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the third-party offer list: an offer's review, or the filter sheet (res/navigation/bime_bazaar_navigation.xml).
 */
class ThirdPartyOfferListFragmentDirections private constructor() {
    companion object {
        /**
         * Goes to the offer review, with no offer passed along.
         */
        @JvmStatic
        fun create(): NavDirections = ActionOnlyNavDirections(R.id.action_thirdPartyOfferListFragment_to_offerReviewFragment)

        /**
         * Opens the filter bottom sheet over the list.
         */
        @JvmStatic
        fun createAlternate(): NavDirections = ActionOnlyNavDirections(R.id.action_thirdPartyOfferListFragment_to_thirdPartyOfferFilterBottomSheet)
    }
}
