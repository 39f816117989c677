package app.wallet.transactions

import app.api.ApiObserver
import app.data.UserSession
import app.invite.DailyProfitRequest
import app.invite.DailyProfitResponse
import app.invite.LatestProfitRequest
import app.invite.WalletDetailResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class TransactionsPresenterImpl<V : TransactionsView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), TransactionsPresenter<V> {

    override fun loadTransactions(request: DailyProfitRequest) {
        compositeDisposable.add(dataManager.getWalletOverallDailyRx(request.toMap())
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<DailyProfitResponse>(view) {
                override fun onSuccess(data: DailyProfitResponse?) {
                    view?.showDailyProfit(data?.data ?: emptyList())
                }
            }))
    }

    override fun loadPage(page: Int) {
        loadWalletItems(dataManager.getWalletLatest(LatestProfitRequest(page = page, number = PAGE_SIZE).toQueryMap()))
    }

    override fun loadPageByNumber(page: Int) {
        loadWalletItems(dataManager.getWalletDetails(page))
    }

    private fun loadWalletItems(request: io.reactivex.Single<WalletDetailResponse>) {
        view?.showLoading()
        view?.setLoading(true)
        compositeDisposable.add(request
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<WalletDetailResponse>(view) {
                override fun onResult(result: WalletDetailResponse?) {
                    view?.hideLoading()
                    view?.setLoading(false)
                    view?.showTransactions(result?.data?.walletDetails ?: arrayListOf())
                }
            }))
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
