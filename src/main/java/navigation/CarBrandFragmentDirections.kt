/*
 * The class cannot be instantiated. Its one factory, static for Java callers, returns an action id
 * with no arguments, so the model step receives nothing from here.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the third-party car brand step (res/navigation/bime_bazaar_navigation.xml).
 */
class CarBrandFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionCarBrandFragmentToCarModelFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_thirdPartyCarBrandFragment_to_thirdPartyCarModelFragment)
    }
}
