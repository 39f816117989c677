/*
 * Submits a referral by requesting an OTP for the given phone with the referrer id attached. On
 * success it moves the screen back a step, shows any server message, and displays the phone
 * number.
 */
package app.referral

import app.api.ApiObserver
import app.data.AppDataManager
import app.feature.phone.PhoneNumberView
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import data.model.auth.OTPResponse
import data.model.auth.ServerOTPRequest
import io.reactivex.disposables.CompositeDisposable

class ReferralPresenter<V : PhoneNumberView>(
    dataManager: AppDataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(
    dataManager,
    schedulerProvider,
    compositeDisposable
), ReferralView<V> {

    override fun submitReferral(
        phone: String,
        referId: String
    ) {

        // The refresh runs before the request is sent, whatever the outcome of the request turns
        // out to be.
        view?.refresh()

        compositeDisposable.add(dataManager.requestOtp(
            ServerOTPRequest(
                phone,
                referId = referId
            ).toRequestMap()
        )
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<OTPResponse>(view) {
                // The view steps happen in a fixed order: it navigates back first, then shows the
                // server info message when one is present, then shows the phone that was
                // submitted.
                override fun onSuccess(data: OTPResponse?) {
                    view?.goBack()
                    data?.getInfo()?.let { view?.showMessage(it) }
                    view?.showPhoneNumber(phone)
                }
            })
        )
    }


}
