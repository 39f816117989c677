/*
 * Contract for a credit payment view host. It shows an amount in a color resource, lists IBAN
 * accounts as selected items or as payment choices with add and cancel callbacks, and reports
 * selection through listeners.
 */
package app.cart2

import app.invite.IbanAccount
import app.ui.core.ViewHost
import java.util.ArrayList

interface CreditPaymentView : ViewHost {
    fun setCreditEnough(hasEnoughCredit: Boolean)
    fun setOnCreditCheckListener(listener: () -> Unit)
    fun showAmount(amount: String, colorRes: Int)
    fun showSelectedItems(list: ArrayList<IbanAccount>)
    fun showPaymentChoices(
        creditAccounts: ArrayList<IbanAccount>,
        onAddIban: () -> Unit,
        onCancel: () -> Unit
    )

    fun setOnItemSelectedListener(listener: (IbanAccount, String) -> Unit)

}
