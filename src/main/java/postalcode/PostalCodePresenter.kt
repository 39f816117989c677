/*
 * Sends requests through the UserSession data manager and reports their outcome to an InfoView.
 * One call asks again for the verification SMS and dismisses the view on success, and the other
 * verifies a code and then goes back. Each request passes through the scheduler transformer and is
 * held in the shared composite disposable. Only onSuccess is overridden, so every other outcome is
 * handled by ApiObserver.
 */
package postalcode

import app.api.ApiObserver
import app.data.UserSession
import app.info.InfoView
import app.model.base.SimpleResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class PostalCodePresenter<V : InfoView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(
    dataManager, schedulerProvider, compositeDisposable
), PostalCodeView<V> {

    /** The code was sent with the identity form; the screen's countdown starts on its own. */
    override fun start() = Unit

    /**
     * Shows refresh and then asks again for the verification SMS; the view is dismissed only when
     * a response arrives.
     */
    override fun loadCurrentAddress() {
        view?.refresh()
        compositeDisposable.add(dataManager.resendVerificationSms()
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<SimpleResponse>(view) {
                override fun onSuccess(response: SimpleResponse?) {
                    view?.dismiss()
                }
            })
        )
    }

    /**
     * Refresh is shown before the request is sent; success only after a successful response.
     */
    override fun loadByPostalCode(code: String) {
        view?.refresh()
        compositeDisposable.add(dataManager.verifyUser(code)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<SimpleResponse>(view) {
                override fun onSuccess(response: SimpleResponse?) {
                    // goBack runs on every delivered response, even one whose isSuccess is false.
                    // Success is shown before going back and the info after it, both only when the
                    // response reports success.
                    if (response?.isSuccess() == true) view?.showSuccess()
                    view?.goBack()
                    if (response?.isSuccess() == true) view?.showInfo(response.getInfo())
                }
            }))
    }
}
