/*
 * Payment-capable view that receives an identity verification result, which may be null.
 */
package app.verification

import app.inject.base.PaymentView
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse

interface  IdentityVerificationCallback : PaymentView {
  fun onVerificationResult(result: IdentityVerificationResponse?)

}
