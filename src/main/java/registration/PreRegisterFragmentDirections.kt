/*
 * Builds the three navigation actions that leave the phone-number screen. Each factory fills a
 * fresh Bundle and wraps it with its action id in the private Action, so no bundle is shared
 * between calls.
 */
package registration

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse

/**
 * Navigation actions from the phone-number (pre-register) screen of the auth graph, with their
 * arguments as the destinations read them.
 */
class PreRegisterFragmentDirections private constructor() {

    private class Action(private val id: Int, private val args: Bundle) : NavDirections {
        override fun getActionId(): Int = id
        override fun getArguments(): Bundle = args
    }

    companion object {
        fun actionPreRegisterFragmentToVerifyFragment(phoneNumber: String): NavDirections =
            Action(R.id.action_preRegisterFragment_to_verifyFragment, Bundle().apply {
                putString("phoneNumber", phoneNumber)
            })

        /**
         * The verify and password actions use the same key, phoneNumber. The refer-id action
         * stores its number under phone instead, with the pre-register response as a Serializable.
         */
        fun actionPreRegisterFragmentToPasswordFragment(phoneNumber: String): NavDirections =
            Action(R.id.action_preRegisterFragment_to_passwordFragment, Bundle().apply {
                putString("phoneNumber", phoneNumber)
            })

        fun actionPreRegisterFragmentToReferIdFragment(
            phone: CharSequence?,
            preRegisterResponse: PreRegisterResponse?
        ): NavDirections =
            Action(R.id.action_preRegisterFragment_to_referIdFragment, Bundle().apply {
                putString("phone", phone.toString())
                // A null response is stored as a null entry.
                putSerializable("preRegisterResponse", preRegisterResponse)
            })
    }
}
