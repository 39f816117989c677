/*
 * Presenter contract for paged referral history, bound to a ReferralView: three loaders take a
 * page number and one loads the first page without arguments.
 */
package app.history

import app.feature.referral.ReferralView
import app.presenter.base.TransactionPresenter
import app.util.AccountState

interface PagedHistoryView<V : ReferralView> :
    TransactionPresenter<V> {

    fun loadPageDetails(pageNumber: Int)

    fun loadFirstPage()

    fun loadSummary(pageNumber: Int)

    fun loadHistoryByType(pageNumber: Int, type: AccountState)
}
