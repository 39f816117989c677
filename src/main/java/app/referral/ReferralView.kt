/*
 * Presenter contract for referral submission, bound to a PhoneNumberView; its only addition is
 * submitReferral.
 */
package app.referral

import app.feature.phone.PhoneNumberView
import app.presenter.base.TransactionPresenter

interface ReferralView<V : PhoneNumberView> :
    TransactionPresenter<V> {

    fun submitReferral(phone: String, referId: String)
}
