/*
 * Loads the shortcuts list and hands the view only the entries whose transactionType equals the
 * requested type. Each filterTransactions call starts a new subscription, stored in the
 * CompositeDisposable. That subscription is handled by a FilteredTransactionsObserver, which holds
 * both the type and the presenter.
 */
package app.transactions2

import app.api.ApiObserver
import app.data.UserSession
import app.injection.payment.TransactionListener
import app.invite.ShortcutsResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class TransactionsPresenter<V : TransactionListener>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), TransactionsContract<V> {


    override fun filterTransactions(transactionType: String) {
        compositeDisposable.add(
            dataManager.getShortcuts()
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(FilteredTransactionsObserver(transactionType, this, view))
        )
    }

    /**
     * This is a nested class, not an inner one, so it reaches the view through the presenter
     * reference at callback time. That reference gives whichever view is attached when the
     * response arrives, while the view passed to ApiObserver is the one attached when the call
     * started.
     */
    private class FilteredTransactionsObserver(
        private val transactionType: String,
        private val presenter: TransactionsPresenter<*>,
        view: TransactionListener?
    ) : ApiObserver<ShortcutsResponse>(view) {
        override fun onError(t: Throwable) {
            super.onError(t)
            // After the base error handling, the view's goBack runs.
            presenter.view?.goBack()
        }

        override fun onResult(result: ShortcutsResponse?) {
            // Matching uses == on transactionType, so it is exact. For example, type "bill"
            // against shortcuts typed "bill", "topup" and "bill" delivers two items. A null
            // result, data or shortcuts list delivers nothing, but having no matches still
            // delivers an empty list.
            val filteredTransactions = result?.data?.shortcuts?.filter {
                it.transactionType == transactionType
            }
            filteredTransactions?.let {
                presenter.view?.onTransactionsLoaded(it)
            }
        }
    }
}
