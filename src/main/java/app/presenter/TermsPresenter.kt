package app.presenter

import app.presenter.base.TransactionPresenter
import app.ui.prices.TermsView

/**
 * Presenter of the withdrawal screen: the wallet's balance, the user's bank accounts (IBANs) to
 * pay out to, and the screen's help texts.
 */
interface TermsPresenter<V : TermsView> : TransactionPresenter<V> {

    /** Loads the screen's help texts (markups). */
    fun initialize()

    /** Loads the user from the server: the balance and the bank accounts. */
    fun loadData()

    /** Hands the bank accounts that the app already holds to the account picker. */
    fun loadDeliveryItems()
}
