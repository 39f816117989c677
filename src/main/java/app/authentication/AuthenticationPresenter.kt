/*
 * Presenter that asks the data layer for identity verification and for the authentication guide
 * markup, running each request through the scheduler transformer and adding its subscription to
 * the shared composite disposable. Both calls start with the view's refresh to show progress, and
 * their success handlers call goBack to hide it before passing the result on.
 */
package app.authentication

import app.api.ApiObserver
import app.data.UserSession
import app.identity.IdentityVerificationListener
import app.markup.MarkupResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse

class AuthenticationPresenter<V>(
		dataManager: UserSession,
		schedulerProvider: SchedulerProvider,
		compositeDisposable: CompositeDisposable
) : BasePresenter<V>(
		dataManager,
		schedulerProvider,
		compositeDisposable), AuthenticationView<V> where V : IdentityVerificationListener {

	override fun verifyIdentity() {
		compositeDisposable.add(dataManager
				.getVerification()
				.compose(schedulerProvider.schedulerTransformer())
				.subscribeWith(object : ApiObserver<IdentityVerificationResponse>(view) {
					override fun onSuccess(t: IdentityVerificationResponse?) {
						view?.goBack()
						view?.onIdentityVerified(t)
					}
				}))
	}

	override fun loadAuthenticationGuide() {
		view?.refresh()
		val base = Base.getInstance()
		compositeDisposable.add(dataManager
				.getMarkupRx("authenticationGuide")
				.compose(schedulerProvider.schedulerTransformer())
				.subscribeWith(object : ApiObserver<MarkupResponse>(view, false) {
					override fun onSuccess(t: MarkupResponse?) {
						view?.goBack()
						// Markups are shown only for a successful response that carries data; any
						// other success response just hides progress and shows nothing.
						if (t != null && t.isSuccess && t.data != null) {
							t.data?.markups?.let { view?.showMarkups(it) }
						}
					}
				}))
	}

}
