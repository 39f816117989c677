/*
 * Presenter that loads one page of transactions for the logged-in user and shows it in the list
 * view. A signed-out user gets an empty list at once and no request is made. A call that arrives
 * while the view is loading is dropped, so pages are fetched one at a time.
 */
package app.transactions

import app.api.ApiObserver
import app.data.UserSession
import app.presenter.base.BasePresenter
import app.util.Logger
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import payment.TransactionResponse
import ui.transactions.TransactionListView

class TransactionsPresenter<V>(
		dataManager: UserSession,
		schedulerProvider: SchedulerProvider,
		compositeDisposable: CompositeDisposable
) : BasePresenter<V>(
		dataManager,
		schedulerProvider,
		compositeDisposable), TransactionsView<V> where V : TransactionListView {

	override fun loadTransactions(data: Map<String, Boolean>, page: Int) {
		Logger.logDebug("transactions: getTransactions($page)")
		if (!dataManager.isLoggedIn()) {
			view?.showTransactions(ArrayList(), false)
			view?.hideLoading()
			return
		}
		if (view?.isLoading == true) {
			Logger.logDebug("Loading data please wait")
			return
		}
		view?.showLoading()
		compositeDisposable.add(dataManager.getTransactions(data, page)
				.compose(schedulerProvider.schedulerTransformer())
				.subscribeWith(object : ApiObserver<TransactionResponse>(view) {
					override fun onError(t: Throwable) {
						super.onError(t)
						// If the view has detached by the time the callback runs, it returns
						// without touching the view.
						if (!isViewAttached) return
						view?.hideLoading()
					}

					fun onComplete() {
						if (!isViewAttached) return
						view?.hideLoading()
					}

					override fun onSuccess(t: TransactionResponse?) {
						if (!isViewAttached) return
						view?.hideLoading()
						view?.showTransactions(t?.data?.transactions
								?: arrayListOf(), true)
					}
				}))
	}
}
