/*
 * The contract for the debit-card presenter, which adds the two events it handles to
 * TransactionPresenter.
 */
package app.debitcard.mvp

import cards.DebitCardListView
import app.presenter.base.TransactionPresenter
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

interface DebitCardView<V : DebitCardListView> : TransactionPresenter<V> {
    fun onOwnershipChecked(ownsTheCard: Boolean)
    fun onCardRemoved(debitCard: DebitCard, position: Int)
}
