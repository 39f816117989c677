/*
 * View callback that receives the outcome of identity verification, which may be null.
 */
package app.identity

import app.inject.base.BaseViewCallbacks
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse

interface IdentityVerificationListener : BaseViewCallbacks {

    fun onIdentityVerified(result: IdentityVerificationResponse?)
}
