package transaction

import app.presenter.base.MvpPresenter
import internet.InternetView
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest

/**
 * Presenter contract for the internet package screen: loading recent package purchases and
 * submitting a package lookup.
 */
interface TransactionView<V : InternetView> : MvpPresenter<V> {
    fun loadLastTransactions()
    fun submitTransaction(request: NetPackageTransactionRequest)
}
