/*
 * Presenter that fetches the identity-verification guide markups and passes the session phone
 * number to its view. The fetch goes through the scheduler transformer and is added to the shared
 * disposable set. On success the view is told to go back, and it receives the markups only when
 * the response reports success with non-null data.
 */
package app.verification2

import app.api.ApiObserver
import app.data.UserSession
import app.markup.MarkupResponse
import app.navigation.identity.VerificationListener
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base

class IdentityVerificationPresenter<V : VerificationListener>
constructor(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable

) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    IdentityVerificationView<V> {

    override fun loadVerificationGuide() {
        view?.refresh()
        Base.getInstance()
        compositeDisposable.add(
            dataManager.getMarkupRx("identityVerificationPicGuide")
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<MarkupResponse>(view, false) {
                    override fun onSuccess(result: MarkupResponse?) {

                        // goBack runs on every success callback, before the response is checked.
                        view?.goBack()
                        if (result != null && result.isSuccess && result.data != null)
                            result.data?.markups?.let { view?.showMarkups(it) }
                    }
                })
        )
    }

    override fun showUserData() {
        view?.sendVerificationCode(dataManager.phone)
    }

}
