package walletpresenter

import app.presenter.base.TransactionPresenter
import walletview.Presenter

/** Loads the wallet screen: the user's card and wallet history page by page. */
interface BasePresenter<V : Presenter> : TransactionPresenter<V> {
    /** Shows the saved profile at once, then refreshes it from the server. */
    fun reset()

    /** Loads history page [page] (0 first) of the [type] wallet ("credit"). */
    fun loadPage(page: Int, type: String)
}
