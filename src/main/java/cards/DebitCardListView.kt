package cards

import app.inject.base.PaymentView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * View of a bank card list driven by app.debitcard.mvp.DebitCardPresenter: the cards of the chosen
 * ownership, and the row of a removed card (goBack and clearInputs are PaymentView's).
 */
interface DebitCardListView : PaymentView {
    fun showDebitCards(cards: List<DebitCard>)

    fun removeCardAt(position: Int)
}
