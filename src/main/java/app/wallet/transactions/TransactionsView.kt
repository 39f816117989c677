package app.wallet.transactions

import app.inject.base.BaseViewCallbacks
import app.invite.DailyProfitResponse
import app.invite.WalletItem

/**
 * A paged list of the user's income (the income details screen): wallet items a page at a time,
 * or the daily profit report.
 */
interface TransactionsView : BaseViewCallbacks {
    fun showContent()

    fun showEmptyState()

    /** A page of wallet items, appended to what is shown. */
    fun showTransactions(data: ArrayList<WalletItem>)

    /** Days of profit, newest first, appended to what is shown. */
    fun showDailyProfit(dailyProfitList: List<DailyProfitResponse.DailyProfit>)

    fun setLastPage(lastPage: Boolean)

    fun setLoading(loading: Boolean)

    fun setCurrentPage(pageNumber: Int)

    fun isLoading(): Boolean
}
