/*
 * Drives the invite screen. resetForm shows the stored user and loads markup text, and
 * redeemReferral submits a referral. Both requests pass through schedulerProvider's transformer,
 * are tracked in compositeDisposable and report to the view through ApiObserver. A successful
 * referral both refreshes the shown profile and saves the returned user.
 */
package invite

import app.api.ApiObserver
import app.data.UserSession
import app.markup.MarkupResponse
import app.model.base.RefererBody
import app.model.base.ReferrerResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import identifiercode.IdentifierCodeView
import io.reactivex.disposables.CompositeDisposable

class InvitePresenterImpl<V : IdentifierCodeView>(dataManager: UserSession, schedulerProvider: SchedulerProvider
                                                               , disposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, disposable), InvitePresenter<V> {

    /**
     * Requests markups under the key enterInviteId; it is not part of InvitePresenter and is only
     * called from resetForm here.
     */
    fun redeemInviteId() {
        compositeDisposable.add(dataManager
                .getMarkupRx("enterInviteId")

                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<MarkupResponse>(view, true) {

                    public override fun onResult(result: MarkupResponse?) {
                        // goBack runs for every delivered result before the success check, so it
                        // happens even on failure.
                        view?.goBack()
                        if (result != null && result.isSuccess && result.data != null) {
                            view?.showMarkups(result.data?.markups!!)
                        }
                    }
                }))
    }

    override fun redeemReferral(refer: RefererBody) {
        compositeDisposable.add(dataManager.updateUserReferer(refer)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<ReferrerResponse>(view, true) {
                    public override fun onResult(result: ReferrerResponse?) {
                        view?.goBack()
                        if (result != null && result.isSuccess()) {
                            if (result.getInfo() != null)
                                view?.showMessage(result.getInfo()!!)
                            view?.showProfile(result.getData())
                            // The view and the session receive the same returned user object.
                            dataManager.saveUser(result.getData())
                        }
                    }
                }))
    }

    /**
     * The super reset runs first, then the locally saved user is shown at once, and only then are
     * markups fetched.
     */
    override fun resetForm() {
        super.resetForm()

        view?.showProfile(dataManager.user)
        redeemInviteId()
    }
}
