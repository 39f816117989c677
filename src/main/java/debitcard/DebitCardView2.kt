package debitcard

import app.presenter.base.MvpPresenter
import cardform.PresenterView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * Presenter contract for the debit card screen: saving a card in add or edit mode, and deleting
 * one.
 */
interface DebitCardView2<V : PresenterView> : MvpPresenter<V> {
    fun deleteDebitCard(card:DebitCard?)

    fun showDebitCardForm(debitCard: DebitCard, isEditMode:Boolean)
}
