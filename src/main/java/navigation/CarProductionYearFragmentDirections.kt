/*
 * The third-party factory has a descriptive name, while actionFirst and actionSecond form the
 * car-body pair. The caller picks between them, and none of the three carries arguments.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the production year steps (third party: on to the policy status; car body: a recent year asks the month first) (res/navigation/bime_bazaar_navigation.xml).
 */
class CarProductionYearFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionCarProductionYearFragmentToHadInsuranceFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_thirdPartyCarProductionYearFragment_to_thirdPartyHadInsuranceFragment)

        /**
         * Car body: on to the production month step.
         */
        @JvmStatic
        fun actionFirst(): NavDirections = ActionOnlyNavDirections(R.id.action_carBodyCarProductionYearFragment_to_carBodyCarProductionMonthFragment)

        /**
         * Car body: straight to the car's value, skipping the month step.
         */
        @JvmStatic
        fun actionSecond(): NavDirections = ActionOnlyNavDirections(R.id.action_carBodyCarProductionYearFragment_to_carBodyCarValueFragment)
    }
}
