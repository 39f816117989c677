/*
 * Holds one view at a time, between onAttach and onDetach. Calls made after onDetach still reach
 * the data manager, but the safe calls skip the view.
 */
package hi

import app.data.UserSession
import ii.Presenter
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * [LazyPresenter] over the bank cards saved on this device: loads the user's own cards or the
 * destination cards, and deletes one.
 */
class CardsPresenter<V : Presenter>(private val dataManager: UserSession) : LazyPresenter<V> {

    private var view: V? = null

    override fun onAttach(view: V) {
        this.view = view
    }

    override fun onDetach() {
        view = null
    }

    override fun fetchCards(ownsTheCard: Boolean) {
        view?.refresh()
        val cards = dataManager.getByOwnership(ownsTheCard)
        view?.goBack()
        view?.showCards(cards)
    }

    override fun removeCard(card: DebitCard, position: Int) {
        // Deletes by card id, then tells the view the adapter position the card was shown at.
        dataManager.deleteById(card.id)
        view?.removeCardAt(position)
    }
}
