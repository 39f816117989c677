/*
 * The one action from the policy holder's details to document upload, reached from both offer
 * screens. The factory returns a new argument-free NavDirections on each call.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Actions of the policy holder's details, on to the documents (res/navigation/bime_bazaar_navigation.xml).
 */
class InsuranceUserInfoDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionInsuranceUserInfoToDocumentUploadFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_insuranceUserInfo_to_documentUploadFragment)
    }
}
