/*
 * Unlike the action-only holders beside it, this action implements NavDirections itself, because
 * it has to carry a Boolean in its arguments bundle.
 */
package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * The action of the accidents inquiry (CalsaTixFragment, nav_car_accidents) to its result.
 */
class CarAccidentsFragmentDirections private constructor() {

    /** Opens the accidents result; [calsaTix] (read there as "isCarSelected") tells whether the inquiry was by VIN. */
    class ActionCalsaTixFragmentToCalsaTixResultFragment(var calsaTix: Boolean = true) : NavDirections {
        override fun getActionId(): Int = R.id.action_calsaTixFragment_to_calsaTixResultFragment

        override fun getArguments(): Bundle = Bundle().apply { putBoolean("isCarSelected", calsaTix) }
    }

    companion object {
        /**
         * The factory takes no value, so calsaTix starts as true. getArguments reads the property
         * when navigation asks for it, so a caller wanting false sets it on the returned object
         * before navigating.
         */
        @JvmStatic
        fun actionCalsaTixFragmentToCalsaTixResultFragment() = ActionCalsaTixFragmentToCalsaTixResultFragment()
    }
}
