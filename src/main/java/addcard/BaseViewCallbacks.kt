/*
 * Routes the presenter's generic view calls onto the form's own callbacks: a fetched user name and
 * a deleted card go through default methods. The activity therefore implements only the
 * form-specific callbacks.
 */
package addcard

import cardform.PresenterView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * View of the add/edit bank card form (AddCardActivity), driven by debitcard.DebitCardPresenter
 * through [PresenterView].
 */
interface BaseViewCallbacks : PresenterView {
    fun onDataCleared()

    /** Closes the form without handing a card back. */
    fun onCardAdded(card: DebitCard)

    /** The name of the user, for the owner field of the user's own card. */
    fun onOwnerNameFetched(name: String?)

    override fun showUserName(name: String?) = onOwnerNameFetched(name)

    /** The card was deleted: the form closes and hands the card back, so the list reloads. */
    override fun deleteDebitCard(card: DebitCard) = onCardSaved(card)
}
