/*
 * On submit, builds an IncreaseCreditRequest from the sheet's text, asks the attached presenter
 * for a card transfer, then dismisses the sheet.
 */
package ir.mimelin.android.ui.base.view

import ir.mimelin.android.data.model.api.transaction.IncreaseCreditRequest
import ir.mimelin.android.ui.wallet.credit.AddCreditBottomSheet

internal class CreditSubmitAction(
    private val sheet: AddCreditBottomSheet,
    private val activity: BaseActivity
) : Function0<Unit> {
    override fun invoke() {
        val request = IncreaseCreditRequest().apply {
            amount = sheet.getText()
        }
        // With no attached presenter the request is dropped, but the sheet still closes.
        activity.attachedPresenter()?.requestCardTransfer(request)
        sheet.dismissDialog()
    }
}
