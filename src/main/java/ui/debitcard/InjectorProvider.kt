/*
 * Presenter contract for the cards screen, covering user refresh, ibans, balance, and locally
 * stored cards; nullable card and iban arguments are accepted.
 */
package ui.debitcard

import app.inject.mycards.MyCardsComponent
import app.invite.IbanAccount
import app.presenter.base.TransactionPresenter
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

interface InjectorProvider<V : MyCardsComponent> : TransactionPresenter<V> {
    fun onSave()
    fun addCard(card: DebitCard?)
    fun deleteSheba(sheba: IbanAccount?)
    fun refreshList()
    fun showBalance()

    fun loadDebitCards()

    fun removeDebitCard(card: DebitCard?)
}
