/*
 * The private constructor leaves only the companion's factory, and @JvmStatic lets Java call it on
 * the class itself. The action carries no arguments, so the next screen receives none.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the order's documents step, on to the delivery (res/navigation/bime_bazaar_navigation.xml).
 */
class BimeBazaarDocumentUploadFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionBimeBazaarDocumentUploadFragmentToDeliveryOptionsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_documentUploadFragment_to_deliveryOptionsFragment)
    }
}
