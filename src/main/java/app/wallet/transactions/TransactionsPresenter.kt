package app.wallet.transactions

import app.invite.DailyProfitRequest
import app.presenter.base.TransactionPresenter

/** Loads the income details screen's lists from the server. */
interface TransactionsPresenter<V : TransactionsView> : TransactionPresenter<V> {
    /** The daily profit report from the request's day on (`user/wallet/overalldaily`). */
    fun loadTransactions(request: DailyProfitRequest)

    /** A page of the latest income (`user/wallet/latest`). */
    fun loadPage(page: Int)

    /** A page of the whole wallet history (`user/wallet/details`). */
    fun loadPageByNumber(page: Int)
}
