package cardform

import app.inject.base.PaymentView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * View of the bank card form (debitcard.DebitCardPresenter): the saved or deleted card, and the
 * owner's name for the form.
 */
interface PresenterView : PaymentView {
    fun onCardSaved(debitCard: DebitCard)

    fun deleteDebitCard(card: DebitCard)

    fun showUserName(name: String?)
}
