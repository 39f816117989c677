package postalcode

import app.api.ApiObserver
import app.api.ApiService
import app.info.InfoView
import app.model.base.SimpleResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider

class PostalCodePresenter<V : InfoView>(
    dataManager: ApiService,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: ca.a_2
) : BasePresenter<V>(
    dataManager, schedulerProvider, compositeDisposable
), PostalCodeView<V> {


    /**
     * Shows the refresh state first; the view is dismissed only after a successful response,
     * errors go to ApiObserver.
     */
    override fun loadCurrentAddress() {
        view?.refresh()
        compositeDisposable.a(dataManager.resendVerificationSms()
            .h(schedulerProvider.schedulerTransformer())
            .t(object : ApiObserver<SimpleResponse>(view) {
                override fun onSuccess(response: SimpleResponse?) {
                    view?.dismiss()
                }
            })
        )
    }

    /**
     * Refresh and success are shown before the request is sent, not after it returns.
     */
    override fun loadByPostalCode(code: String) {
        view?.refresh()
        view?.showSuccess()
        compositeDisposable.a(dataManager.verifyUser(code)
            .h(schedulerProvider.schedulerTransformer())
            .t(object : ApiObserver<SimpleResponse>(view) {
                // The view always goes back on a delivered response; info is shown only when
                // isSuccess is true, and a null response shows nothing.
                override fun onSuccess(response: SimpleResponse?) {
                    view?.goBack()
                    if (response?.isSuccess == true) view?.showInfo(response.info)
                }
            }))
    }
}
