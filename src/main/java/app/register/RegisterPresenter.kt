package app.register

import app.api.ApiObserver
import app.data.UserSession
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import data.model.auth.OtpResponse
import data.model.auth.ServerOtpRequest
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import registration.PreRegisterView

class RegisterPresenter<V : PreRegisterView>(dataManager: UserSession,
                                             schedulerProvider: SchedulerProvider,
                                             compositeDisposable: CompositeDisposable) :
        BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), RegisterView<V> {

    override fun requestOtp(phone: String) {
        // The view is refreshed before the request starts; every success path then calls goBack
        // before showing its result.
        getView()?.refresh()

        // Adding the subscription to compositeDisposable ties the request's lifetime to this
        // presenter's disposables.
        compositeDisposable.add(
            dataManager.requestOtp((ServerOtpRequest(phone)).toRequestMap())
                .snap(schedulerProvider).subscribeWith(
                    object : ApiObserver<OtpResponse>(getView()) {
                        // result is nullable here, so the info message is shown only when the
                        // response carries one.
                        override fun onSuccess(result: OtpResponse?) {
                            getView()?.goBack()
                            result?.info?.let { getView()?.showMessage(it) }
                            // The phone is always passed to showPhoneError after a successful OTP
                            // request, whatever the response contains.
                            getView()?.showPhoneError(phone)
                        }
                    })
        )
    }

    override fun preRegister(phone: String) {
        getView()?.refresh()

        compositeDisposable.add(
            dataManager.checkPreRegistrationNumber(phone)
                .snap(schedulerProvider).subscribeWith(
                    object : ApiObserver<PreRegisterResponse>(getView()) {
                        // Same lookup as preRegisterAndVerify; only the view callback that
                        // receives the result differs.
                        override fun onSuccess(result: PreRegisterResponse) {
                            getView()?.goBack()
                            getView()?.showPreRegisterError(result, phone)
                        }
                    })
        )
    }

    override fun preRegisterAndVerify(phone: String) {
        getView()?.refresh()

        compositeDisposable.add(
            dataManager.checkPreRegistrationNumber(phone)
                .snap(schedulerProvider).subscribeWith(
                    object : ApiObserver<PreRegisterResponse>(getView()) {
                        override fun onSuccess(result: PreRegisterResponse) {
                            getView()?.goBack()
                            getView()?.showPreRegisterResponse(result, phone)
                        }
                    })
        )
    }
}
