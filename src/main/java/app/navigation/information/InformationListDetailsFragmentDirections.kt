/*
 * Builds the navigation from the information list to its details screen. A private data class
 * holds the data type, the optional information and the bank cards. It writes them into a new
 * Bundle on each getArguments call. The only way in is the companion function.
 */
package app.navigation.information

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.information.InformationData
import ir.mimelin.android.ui.information.fragments.BankCardInfoModel

/** Safe Args directions of the information list (navigation graph "info"). */
class InformationListDetailsFragmentDirections private constructor() {
    /**
     * Because this is a data class holding an Array, equals and hashCode compare bankCards by
     * reference, not by content.
     */
    private data class ActionInformationListFragmentToInformationListDetailsFragment(
        val dataType: String,
        val information: InformationData?,
        val bankCards: Array<BankCardInfoModel>
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionInformationListFragmentToInformationListDetailsFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putString("dataType", dataType)
            // A null information value is stored as null under "information".
            putSerializable("information", information)
            // putParcelableArray compiles only because BankCardInfoModel is Parcelable; an empty
            // array is still put.
            putParcelableArray("bankCards", bankCards)
        }
    }

    companion object {
        fun actionInformationListFragmentToInformationListDetailsFragment(
            dataType: String,
            information: InformationData?,
            bankCards: Array<BankCardInfoModel>
        ): NavDirections = ActionInformationListFragmentToInformationListDetailsFragment(dataType, information, bankCards)
    }
}
