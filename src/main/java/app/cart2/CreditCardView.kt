/*
 * Contract for a view that lists wallet credits, opens a picker reporting the chosen position as
 * an Int, shows one card's details and runs a confirm action.
 */
package app.cart2

import android.content.Context
import app.ui.core.ViewHost
import app.invite.WalletItem

interface CreditCardView : ViewHost {

    fun setCredits(creditData: ArrayList<WalletItem>)

    fun showPicker(context: Context, onSelected: (Int) -> Unit, showAll: Boolean)

    fun showCardInfo(cardNumber: String, name: String, creditAmount: String)

    fun updateCredits(creditData: ArrayList<WalletItem>)

    fun setOnConfirm(onConfirm: () -> Unit)
}
