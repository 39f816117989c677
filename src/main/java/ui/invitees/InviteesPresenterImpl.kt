/*
 * Runs two preregistration calls through the session data source. Each call passes through the
 * scheduler provider's transformer and is added to the composite disposable passed in through the
 * constructor. loadSummary calls getPreregisterFriends with 0 and hands any data to
 * showInviteError. loadInvitees sends the request to preregisterFriends and reports the successful
 * and unsuccessful lists, then the successful count.
 */
package ui.invitees

import app.api.ApiObserver
import app.data.UserSession
import app.invite.UserPreregisterFriends
import app.invite.UserPreregisterRequest
import app.invite.UserPreregisterResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteesListView

class InviteesPresenterImpl<V : InviteesListView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), InviteesPresenter<V> {

    override fun loadSummary() {
        compositeDisposable.add(
            dataManager.getPreregisterFriends(0)
                .compose(schedulerProvider.schedulerTransformer<UserPreregisterFriends>())
                .subscribeWith(object :
                    ApiObserver<UserPreregisterFriends>(view) {
                    override fun onSuccess(response: UserPreregisterFriends?) {
                        // When the response or its data is null, nothing reaches the view.
                        response?.data?.let { view?.showInviteError(it) }
                    }
                })
        )
    }

    override fun loadInvitees(request: UserPreregisterRequest) {
        compositeDisposable.add(
            dataManager.preregisterFriends(request)
                .compose(schedulerProvider.schedulerTransformer<UserPreregisterResponse>())
                .subscribeWith(object :
                    ApiObserver<UserPreregisterResponse>(view) {
                    override fun onSuccess(response: UserPreregisterResponse?) {
                        // The result lists reach the view only when data is present, but the count
                        // falls back to 0, so showInviteCount runs on every success: 3 successful
                        // entries give 3, and null data gives 0.
                        val size: Int = response?.data?.let { data ->
                            view?.showInviteResults(data.successful, data.unSuccessful)
                            data.successful.size
                        } ?: 0
                        view?.showInviteCount(size)
                    }
                })
        )
    }
}
