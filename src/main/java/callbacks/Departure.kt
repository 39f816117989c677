package callbacks

import app.inject.base.PaymentView
import app.invite.UserProfile

interface Departure : PaymentView {
    fun onUserPhoneUpdated(user: UserProfile, userPhone: String)
}
