/*
 * This is a holder with a private constructor and one static factory. The action it returns has no
 * arguments, so the finalize screen receives nothing through it.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the delivery time step, on to the review and payment (res/navigation/bime_bazaar_navigation.xml).
 */
class DeliveryTimeFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionDeliveryTimeFragmentToBimeBazaarFinalizeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_deliveryTimeFragment_to_bimeBazaarFinalizeFragment)
    }
}
