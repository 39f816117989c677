/*
 * Drives the phone-number steps of registration. Each public method first calls refresh on the
 * attached view, sends one request through the data manager, and routes the reply back to the
 * view. Every request goes through the scheduler provider's transformer and is subscribed with an
 * ApiObserver built on the view. The subscription is then added to the composite disposable handed
 * to the base presenter, and each call on the view is skipped while no view is attached.
 */
package app.register

import app.api.ApiObserver
import app.data.UserSession
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import data.model.auth.OTPResponse
import data.model.auth.ServerOTPRequest
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import registration.PreRegisterView

class RegisterPresenter<V : PreRegisterView>(dataManager: UserSession,
                                             schedulerProvider: SchedulerProvider,
                                             compositeDisposable: CompositeDisposable) :
        BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), RegisterView<V> {

    override fun requestOtp(phone: String) {
        view?.refresh()

        // The request map is built from the phone number through ServerOTPRequest.toRequestMap.
        compositeDisposable.add(
            dataManager.requestOtp((ServerOTPRequest(phone)).toRequestMap())
                .compose(schedulerProvider.schedulerTransformer()).subscribeWith(
                    object : ApiObserver<OTPResponse>(view) {
                        // On success the view goes back, shows the reply's info text only when it
                        // is non-null, and is then given the phone number through showPhoneError.
                        override fun onSuccess(result: OTPResponse?) {
                            view?.goBack()
                            result?.getInfo()?.let { view?.showMessage(it) }
                            view?.showPhoneError(phone)
                        }
                    })
        )
    }

    /**
     * Sends the same pre-registration check as preRegisterAndVerify; only the view callback
     * differs.
     */
    override fun preRegister(phone: String) {
        view?.refresh()

        compositeDisposable.add(
            dataManager.checkPreRegistrationNumber(phone)
                .compose(schedulerProvider.schedulerTransformer()).subscribeWith(
                    object : ApiObserver<PreRegisterResponse>(view) {
                        override fun onSuccess(result: PreRegisterResponse?) {
                            view?.goBack()
                            // The result may be null and is passed on unchanged.
                            view?.showPreRegisterError(result, phone)
                        }
                    })
        )
    }

    override fun preRegisterAndVerify(phone: String) {
        view?.refresh()

        compositeDisposable.add(
            dataManager.checkPreRegistrationNumber(phone)
                .compose(schedulerProvider.schedulerTransformer()).subscribeWith(
                    object : ApiObserver<PreRegisterResponse>(view) {
                        // Here the result, possibly null, goes with the phone to
                        // showPreRegisterResponse instead.
                        override fun onSuccess(result: PreRegisterResponse?) {
                            view?.goBack()
                            view?.showPreRegisterResponse(result, phone)
                        }
                    })
        )
    }
}
