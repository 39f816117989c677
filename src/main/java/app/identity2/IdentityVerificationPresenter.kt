/*
 * Uploads an identity verification request and reports the outcome to the attached view through
 * onVerificationResult. If the view is also a PaymentView, it is refreshed before the upload
 * starts and sent back after a successful response. The upload subscription is added to
 * compositeDisposable, and the request is passed through schedulerProvider's transformer before
 * subscribing.
 */
package app.identity2

import app.api.ApiObserver
import app.data.UserSession
import app.inject.base.PaymentView
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import app.verification.IdentityVerificationCallback
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.user.IdentityVerificationRequest
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse

/**
 * IdentityVerificationPresenter is a class that implements [IdentityVerificationView]
 * and extends [BasePresenter] with [IdentityVerificationCallback]
 */
class IdentityVerificationPresenter <V : IdentityVerificationCallback> constructor(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), IdentityVerificationView<V> {

    override fun submitIdentityVerification(verificationRequest: IdentityVerificationRequest) {
        // The smart cast is not used because view is read again, so an explicit cast follows the
        // type check.
        if (view is PaymentView) {
            val paymentView = view as PaymentView
            paymentView.refresh()
        }

        compositeDisposable.add(
            dataManager
                .uploadUserVerification(verificationRequest.getRequestBody())
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<IdentityVerificationResponse>(view) {

                    // The base handling runs first, and then the view receives null, so callers
                    // see a failure as a null result.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        view?.onVerificationResult(null)
                    }

                    // The result can be null and is forwarded unchanged after the optional goBack.
                    override fun onSuccess(result: IdentityVerificationResponse?) {
                        if (view is PaymentView) {
                            val paymentView = view as PaymentView
                            paymentView.goBack()
                        }

                        view?.onVerificationResult(result)
                    }
                })
        )

    }
}
