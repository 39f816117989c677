/*
 * Drives a referral history screen through four independent loaders. Each one issues a single
 * dataManager request, runs it through the scheduler transformer, and registers the subscription
 * in the shared compositeDisposable. An ApiObserver bound to the view then forwards successful
 * payloads to the matching view method. No call order is required between the loaders. Because
 * several requests can be in flight at once, their results may reach the view in any order.
 */
package app.history

import app.api.ApiObserver
import app.data.UserSession
import app.feature.referral.ReferralView
import app.invite.InviteesResponse
import app.invite.UserPreregisterFriends
import app.invite.ReferralQuery
import app.invite.ReferredPersonsResponse
import app.invite.UserRegisterFriendsByPreregisterResponse
import app.presenter.base.BasePresenter
import app.util.AccountState
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class PagedHistoryPresenter<V : ReferralView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), PagedHistoryView<V> {

    /**
     * Requests one page of ten invitees filtered by type.type, with the count passed as the String
     * "10". referrerId stays null when type has no myReferId. A null response body becomes an
     * empty list, so a successful call still reaches showReferredPersons.
     */
    override fun loadHistoryByType(pageNumber: Int, type: AccountState) {

        compositeDisposable.add(dataManager
            .getLatestInvitees(
                ReferralQuery(
                    page = pageNumber,
                    number = "10",
                    type = type.type,
                    referrerId = type.myReferId?.id
                ).toQueryMap()
            )
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<ReferredPersonsResponse>(view) {
                override fun onSuccess(data: ReferredPersonsResponse?) {
                    view?.showReferredPersons(data?.data ?: emptyList())
                }
            })
        )
    }

    /**
     * Always fetches page 1 of deleted invitees. The view hears nothing when any link in
     * data.data.info.invitees is null.
     */
    override fun loadFirstPage() {
        compositeDisposable.add(
            dataManager.getDeletedInvitees(1)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<InviteesResponse>(view) {
                    override fun onSuccess(data: InviteesResponse?) {
                        data?.data?.info?.invitees?.let { view?.showReferralInfo(it) }
                    }
                })
        )
    }

    /**
     * Fetches the given page of users who registered through pre-registration. A response without
     * data is dropped without notifying the view.
     */
    override fun loadPageDetails(pageNumber: Int) {


        compositeDisposable.add(
            dataManager.getPreRegisteredUsers(pageNumber)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object :
                    ApiObserver<UserRegisterFriendsByPreregisterResponse>(view) {
                    override fun onSuccess(data: UserRegisterFriendsByPreregisterResponse?) {
                        data?.data?.let {
                            view?.showReferralHistory(it)
                        }
                    }
                })
        )
    }

    /**
     * Fetches the given page of pre-registered friends with a page size of 10, passed here as an
     * Int rather than the String count used in loadHistoryByType. A null friends list skips
     * showReferralStats.
     */
    override fun loadSummary(pageNumber: Int) {
        compositeDisposable.add(dataManager.getPreregisterFriends(pageNumber, 10)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<UserPreregisterFriends>(view) {
                override fun onSuccess(data: UserPreregisterFriends?) {
                    data?.data?.friends?.let {
                        view?.showReferralStats(it)
                    }
                }
            })
        )
    }
}
