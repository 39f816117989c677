/*
 * CardsPresenter.fetchCards calls refresh, then goBack, then showCards. removeCardAt receives the
 * position of a card already deleted from storage.
 */
package ii

import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * View of a bank card list (CardsFragment), driven by [hi.LazyPresenter]: the loaded cards, a
 * removed card, and the loading state (refresh starts it, goBack ends it).
 */
interface Presenter {
    fun showCards(cards: List<DebitCard>)

    fun removeCardAt(position: Int)

    fun refresh()

    fun goBack()
}
