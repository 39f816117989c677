/*
 * Handles two debit-card list events. An ownership answer shows the cards that match it and goes
 * back, and a removal deletes the card and then updates the view.
 */
package app.debitcard.mvp

import cards.DebitCardListView
import app.data.UserSession
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

class DebitCardPresenter<V: DebitCardListView>(
        dataManager: UserSession,
        schedulerProvider: SchedulerProvider,
        compositeDisposable:CompositeDisposable)
    : BasePresenter<V>(
        dataManager, schedulerProvider, compositeDisposable
) ,DebitCardView<V> {

    override fun onOwnershipChecked(ownsTheCard: Boolean) {
        view?.showDebitCards(dataManager.getByOwnership(ownsTheCard))
        view?.goBack()
    }

    override fun onCardRemoved(debitCard: DebitCard, position: Int) {
        // The delete runs even when no view is attached; only the view updates are skipped.
        dataManager.delete(debitCard)
        view?.clearInputs()
        view?.removeCardAt(position)
    }
}
