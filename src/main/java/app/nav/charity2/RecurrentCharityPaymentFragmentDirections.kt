/*
 * Two NavDirections factories that leave the recurrent donations list. Each returns an anonymous
 * object with a fixed action id, and its bundle is built each time the arguments are asked for.
 * The destination must read the keys "action", "charityId" and "store" exactly as they are written
 * here.
 */
package app.nav.charity2

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.ui.vitrin.charities.recurrent.solraVia.Action

/**
 * Where the list of recurrent donations goes: the recurrent form on a donation (its id goes as the
 * form's charityId), and the profit donation page of a charity.
 */
object RecurrentCharityPaymentFragmentDirections {

    fun toSolraViaFragment(action: Action, id: String): NavDirections =
        object : NavDirections {
            override fun getActionId(): Int = R.id.action_recurrentCharityPaymentFragment_to_solraViaFragment
            // bundleOf accepts action only if its runtime type is one a Bundle can hold, such as
            // an enum, Parcelable or Serializable; any other type makes it throw
            // IllegalArgumentException.
            override fun getArguments() = bundleOf("action" to action, "charityId" to id)
        }

    fun toProfitDonationFragment(shopCharity: Store): NavDirections =
        object : NavDirections {
            override fun getActionId(): Int = R.id.action_recurrentCharityPaymentFragment_to_profitDonationFragment
            // The Store goes under the key "store", whatever the parameter is named.
            override fun getArguments() = bundleOf("store" to shopCharity)
        }
}
