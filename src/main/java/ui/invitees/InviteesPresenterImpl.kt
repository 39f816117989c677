package ui.invitees

import app.api.ApiObserver
import app.api.ApiService
import app.data.UserSession
import app.invite.PreregisterFriendsResponse
import app.invite.PreregisterRequest
import app.invite.UserPreregisterResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import ca.a_2
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteesListView

class InviteesPresenterImpl<V : InviteesListView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: a_2
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), InviteesPresenter<V> {

    /**
     * Only a non-null response with non-null data reaches the view; other responses leave it
     * unchanged.
     */
    override fun loadSummary() {
        compositeDisposable.a(
            ApiService.getPreregisteredFriends(dataManager, type = 0)
                .h(schedulerProvider.getSchedulerTransformer<PreregisterFriendsResponse>())
                .t(object :
                    ApiObserver<PreregisterFriendsResponse>(view) {
                    override fun onSuccess(response: PreregisterFriendsResponse?) {
                        response?.data?.let { view?.showInviteError(it) }
                    }
                })
        )
    }

    override fun loadInvitees(request: PreregisterRequest) {
        compositeDisposable.a(
            dataManager.preregisterFriends(request)
                .h(schedulerProvider.getSchedulerTransformer<UserPreregisterResponse>())
                .t(object :
                    ApiObserver<UserPreregisterResponse>(view) {
                    // The count shown is the number of successful entries and falls back to 0 when
                    // the response or its data is null, so showInviteCount always runs.
                    override fun onSuccess(response: UserPreregisterResponse?) {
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
