/*
 * Adds three callbacks to PaymentView, each handing the view a complete set of data to show.
 */
package internet

import app.inject.base.PaymentView
import app.invite.UserPhoneNumber
import app.subscription.PackagesResponse
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * The internet package form (InternetFragment), as TransactionPresenter drives it: the packages
 * the server offers a number, by period; the user's recent package purchases; the user's saved
 * and recently used numbers with the user's own.
 */
interface InternetView : PaymentView {
    /**
     * categories is nullable. request comes back with them, so the view can tie a list to the
     * request that fetched it.
     */
    fun showNetPackages(request: NetPackageTransactionRequest, categories: List<PackagesResponse.Category>?)
    fun showTransactions(transactions: List<Transaction>)
    fun showNumbers(saved: ArrayList<UserPhoneNumber>, recently: ArrayList<UserPhoneNumber>, userPhone: String)
}
