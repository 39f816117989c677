/*
 * Drives the wallet screen on top of the app's base presenter, which supplies dataManager,
 * schedulerProvider, compositeDisposable and view. Each request passes through the scheduler
 * transformer and is added to compositeDisposable, and an ApiObserver hands its result back.
 */
package walletpresenter

import app.api.ApiObserver
import app.data.UserSession
import app.invite.WalletDetailResponse
import app.model.base.UserInfoResponse
import app.presenter.base.BasePresenter as PresenterBase
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import walletview.Presenter

class WalletPresenter<V : Presenter>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : PresenterBase<V>(dataManager, schedulerProvider, disposable), BasePresenter<V> {

    override fun reset() {
        // A cached user shows at once, if there is one; the server's answer then saves and shows
        // the fresh profile, so the card may update twice.
        dataManager.user?.let { view?.showUserInfo(it) }
        compositeDisposable.add(dataManager.getUserInfo()
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<UserInfoResponse>(view, false) {
                override fun onResult(result: UserInfoResponse?) {
                    // A null result or user leaves the cached profile as it is.
                    result?.user?.let {
                        dataManager.saveUser(it)
                        view?.showUserInfo(it)
                    }
                }
            }))
    }

    /** The server keeps one wallet history; [type] names the wallet the screen shows. */
    override fun loadPage(page: Int, type: String) {
        view?.showLoading()
        compositeDisposable.add(dataManager.getWalletDetails(page)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<WalletDetailResponse>(view) {
                override fun onResult(result: WalletDetailResponse?) {
                    view?.hideLoading()
                    // A missing body or list becomes an empty list, so page 0 still replaces what
                    // is shown.
                    val items = result?.data?.walletDetails ?: arrayListOf()
                    if (page == 0) view?.showTransactions(items) else view?.showTransactionHistory(items)
                }
            }))
    }
}
