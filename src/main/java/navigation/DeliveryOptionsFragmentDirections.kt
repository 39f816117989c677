/*
 * The class cannot be instantiated, and its static factory is callable from Java. The action it
 * wraps carries no arguments, so the delivery time step gets none from here.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the delivery step, on to the delivery time (res/navigation/bime_bazaar_navigation.xml).
 */
class DeliveryOptionsFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionDeliveryOptionsFragmentToDeliveryTimeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_deliveryOptionsFragment_to_deliveryTimeFragment)
    }
}
