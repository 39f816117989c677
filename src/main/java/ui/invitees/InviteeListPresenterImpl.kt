/*
 * Requests getMyReferIds from the session data source, runs it through the scheduler provider's
 * transformer and passes the result to the attached view. The subscription is added to the
 * composite disposable passed in through the constructor. A null response or a null data field
 * reaches the view as an empty list, so showInvitees is called on every success.
 */
package ui.invitees

import app.api.ApiObserver
import app.data.UserSession
import app.invite.MyReferIdsResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.ui.income.tabs.invitees.view.SendInvitationView

class InviteeListPresenterImpl<V : SendInvitationView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), InviteeListPresenter<V> {

    override fun loadInviteeList() {
        compositeDisposable.add(
            dataManager.getMyReferIds()
                .compose(schedulerProvider.schedulerTransformer<MyReferIdsResponse>())
                .subscribeWith(object :
                    ApiObserver<MyReferIdsResponse>(view) {
                    override fun onSuccess(response: MyReferIdsResponse?) {
                        val data = response?.data ?: arrayListOf()
                        view?.showInvitees(data)
                    }
                })
        )
    }
}
