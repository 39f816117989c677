/*
 * Presenter of the withdrawal screen. The view triggers each method: initialize loads the help
 * texts, loadData reloads the user, and loadDeliveryItems lists the accounts that the session
 * already holds. Both server calls go through schedulerProvider's transformer and are added to
 * compositeDisposable, so disposing it ends them together with the presenter.
 */
package app.presenter

import app.api.ApiObserver
import app.data.UserSession
import app.markup.MarkupResponse
import app.model.base.UserInfoResponse
import app.presenter.base.BasePresenter
import app.ui.prices.TermsView
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Withdrawal: the balance (in toman, the unit the amount is typed in) and the bank accounts come
 * from the server's user/info; the withdrawal itself goes through
 * [BasePresenter.requestTransferByIban].
 */
class TermsPresenterImpl<V : TermsView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), TermsPresenter<V> {

    override fun initialize() {
        compositeDisposable.add(dataManager.getMarkupRx(MARKUP_KEY)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<MarkupResponse?>(view, showError = false, hideLoading = false) {
                override fun onSuccess(result: MarkupResponse?) {
                    // A null response or null markups leaves the view untouched.
                    result?.data?.markups?.let { view?.onWithdrawalMarkupsLoaded(it) }
                }
            })
        )
    }

    override fun loadData() {
        compositeDisposable.add(dataManager.getUserInfo()
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<UserInfoResponse?>(view) {
                override fun onResult(result: UserInfoResponse?) {
                    // Without a user in the response, nothing is saved and the view gets nothing.
                    val user = result?.user ?: return
                    // The user is saved to the session first; then the view gets the balance and
                    // the whole response for the account list.
                    dataManager.saveUser(user)
                    view?.showCurrentToman(user.credit.getCurrentTenthAmount())
                    view?.onIbanLoaded(result)
                }
            })
        )
    }

    override fun loadDeliveryItems() {
        // A missing user or a missing ibans list gives an empty list, so the picker always gets a
        // list.
        view?.showItems(dataManager.user?.ibans ?: arrayListOf())
    }

    companion object {
        const val MARKUP_KEY = "withdrawal"
    }
}
