/*
 * CardsPresenter implements it with V bound to ii.Presenter. Until onAttach runs there, fetch
 * results reach no view.
 */
package hi

import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * Presenter of a bank card list: loads the user's cards that are (or are not) their own, and
 * removes one.
 */
interface LazyPresenter<V> {
    fun onAttach(view: V)

    fun onDetach()

    fun fetchCards(ownsTheCard: Boolean)

    fun removeCard(card: DebitCard, position: Int)
}
