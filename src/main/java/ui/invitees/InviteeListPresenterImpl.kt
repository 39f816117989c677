package ui.invitees

import app.api.ApiObserver
import app.data.UserSession
import app.invite.MyReferIdsResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import ca.a_2
import ir.mimelin.android.ui.income.tabs.invitees.view.SendInvitationView

class InviteeListPresenterImpl<V : SendInvitationView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: a_2
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), InviteeListPresenter<V> {

    override fun loadInviteeList() {
        compositeDisposable.a(
            dataManager.myReferIds
                .h(schedulerProvider.getSchedulerTransformer<MyReferIdsResponse>())
                .t(object :
                    ApiObserver<MyReferIdsResponse>(view) {
                    // A null response or null data shows an empty list, so the view is always
                    // updated on success.
                    override fun onSuccess(response: MyReferIdsResponse?) {
                        val data = response?.data ?: arrayListOf()
                        view?.showInvitees(data)
                    }
                })
        )
    }
}
