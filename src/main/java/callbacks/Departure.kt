package callbacks

import app.inject.base.PaymentView
import app.invite.UserProfile

interface Departure : PaymentView {
    fun onUserPhoneUpdated(user: UserProfile?, userPhone: String)

    /** The profile was saved at the server. */
    fun onUpdateComplete()
}
