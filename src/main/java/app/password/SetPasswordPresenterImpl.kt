/*
 * Implements the password presenter by calling the session's API methods and reporting results to
 * the attached view. Each request is added to the shared CompositeDisposable, runs through the
 * scheduler transformer, and is observed by an ApiObserver built with the view. On success, goBack
 * is called on the view first; the message and follow-up callback run only when the response
 * reports success. Every method but setPassword checks login first and, when logged out, goes back
 * without contacting the server.
 */
package app.password

import android.os.Handler
import app.api.ApiObserver
import app.data.UserSession
import app.model.base.SimpleResponse
import app.contact.PhoneListener
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import data.model.auth.OTPResponse
import data.model.auth.ServerOTPRequest
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest

class SetPasswordPresenterImpl<V : PhoneListener>(
  dataManager: UserSession,
  schedulerProvider: SchedulerProvider,
  disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), SetPasswordPresenter<V> {


  override fun sendVerificationCode(phoneNumber: String) {
    if (dataManager.isLoggedIn()) {
      view?.refresh()
    } else {
      view?.goBack()
      return
    }
    compositeDisposable.add(
      dataManager.requestOtp(
        ServerOTPRequest(
          phoneNumber
        ).toRequestMap()
      )

        .compose(schedulerProvider.schedulerTransformer())
        .subscribeWith(object : ApiObserver<OTPResponse>(view) {
          override fun onSuccess(result: OTPResponse?) {
            view?.apply {
              goBack()
              if (result != null && result.getSuccess() == true) {
                this.showMessage(result.getInfo())
                onConfirm()
              }
            }
          }
        })
    )
  }

  override fun changePassword(currentPass: String, newPass: String) {
    if (dataManager.isLoggedIn()) {
      view?.refresh()
    } else {
      view?.goBack()
      // Unlike sendVerificationCode, the logged-out path here also shows the must-login dialog.
      view?.showMustLoginDialog()
      return
    }
    compositeDisposable.add(
      dataManager.changePassword(
        currentPass, newPass
      )

        .compose(schedulerProvider.schedulerTransformer())
        .subscribeWith(object : ApiObserver<SimpleResponse>(view) {
          override fun onSuccess(result: SimpleResponse?) {
            view?.goBack()
            if (result != null && result.isSuccess()) {
              // An empty info string falls back to the password_chaged resource text.
              view?.showMessage(result.getInfo().ifEmpty { Base.get().getString(R.string.password_chaged) })
              // The no-argument Handler uses the current thread's looper. After 2000 ms it
              // finishes whichever view is attached at that moment, or does nothing if none is.
              Handler().postDelayed({
                view?.finish()
              }, 2000)
            }
          }
        })
    )
  }

  override fun setPassword(setPasswordRequest: SetPasswordRequest) {
    // There is no login check here, so the request is sent whatever the session state.
    view?.refresh()
    compositeDisposable.add(
      dataManager.setPassword(
        setPasswordRequest
      )

        .compose(schedulerProvider.schedulerTransformer())
        .subscribeWith(object : ApiObserver<OTPResponse>(view) {
          override fun onSuccess(result: OTPResponse?) {
            view?.apply {
              goBack()
              if (result != null && result.getSuccess() == true) {
                showMessage(result.getInfo())
                onPasswordSet()
              }
            }
          }
        })
    )
  }

  override fun loadPasswordState() {
    if (dataManager.isLoggedIn()) {
      view?.apply {
        showPhoneNumber(dataManager.phone)
      }
    } else {
      view?.run {
        goBack()
      }
    }
  }

}
