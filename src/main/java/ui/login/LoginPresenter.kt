/*
 * Runs the phone OTP login flow: requestOtp asks the server to send a code, and verifyOtp submits
 * that code and stores the returned tokens. Each call first marks the view refreshing, then runs
 * its request through the scheduler transformer. The subscription is added to the shared
 * CompositeDisposable, and only the success callbacks are overridden here.
 */
package ui.login

import app.api.ApiObserver
import app.data.UserSession
import app.injection.verify.ActionCallbacks
import app.model.base.LoginResponse
import app.preferences.PreferenceHelper
import app.presenter.base.BasePresenter
import app.util.LoggedInMode
import app.util.SchedulerProvider
import data.model.auth.LoginRequest
import data.model.auth.OTPResponse
import data.model.auth.ServerOTPRequest
import io.reactivex.disposables.CompositeDisposable

class LoginPresenter<V: ActionCallbacks>(dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    preferenceHelper: PreferenceHelper
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), LoginView<V> {

    override fun verifyOtp(phoneNumber: String, verifyCode: String) {
        // Only phone and otp are set, so the map holds phone, otp, clientId and clientSecret, with
        // no grant_type.
        val request = LoginRequest(phone = phoneNumber, otp = verifyCode)
        view?.refresh()

        compositeDisposable.add(
            dataManager.loginWithOtp(
                request.toRequestMap()
            ).compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<LoginResponse>(view) {
                    override fun onSuccess(t: LoginResponse?) {
                        // These non-null assertions throw if the info or any token is missing,
                        // which stops the flow before the session is cleared or saved.
                        view?.showToast(t?.getInfo()!!)
                        dataManager.clearSession()
                        dataManager.saveLoginSession(
                            LoggedInMode.LOGGED_IN_MODE_SERVER,
                            t?.getData()?.getAccessToken()!!,
                            t.getData()?.getRefreshToken()!!,
                            t.getData()?.getTokenType()!!
                        )
                        // The phone is stored after the tokens, and then the view is told the
                        // login is confirmed.
                        dataManager.setPhone(phoneNumber)
                        view?.onConfirm()
                    }
                })
        )
    }

    override fun requestOtp(phoneNumber: String) {
        view?.refresh()

        compositeDisposable.add(
            dataManager.requestOtp(ServerOTPRequest(phone = phoneNumber).toRequestMap())
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<OTPResponse>(view) {
                    override fun onSuccess(t: OTPResponse?) {
                        // Any successful reply dismisses the view, whatever its success flag or
                        // info contains.
                        view?.onDismiss()
                    }
                })
        )
    }

    override fun resetForm() {

    }
}
