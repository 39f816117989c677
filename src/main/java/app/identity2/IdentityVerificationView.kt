package app.identity2

import app.presenter.base.TransactionPresenter
import app.verification.IdentityVerificationCallback
import ir.mimelin.android.data.model.api.user.IdentityVerificationRequest

/**
 * IdentityVerificationView is a subinterface of [TransactionPresenter] that adds the method
 * to submit an identity verification request.
 *
 */
interface IdentityVerificationView<V : IdentityVerificationCallback> : TransactionPresenter<V> {
    /**
     * Implementations report the outcome through the view's onVerificationResult, with null on
     * failure.
     */
    fun submitIdentityVerification(verificationRequest: IdentityVerificationRequest)
}
