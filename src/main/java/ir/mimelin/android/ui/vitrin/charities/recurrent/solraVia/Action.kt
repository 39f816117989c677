/*
 * Serializable sealed actions that carry a recurrent charity payment: OptionalResponseAction may
 * carry none and defaults to null, while ResponseAction always requires one.
 */
package ir.mimelin.android.ui.vitrin.charities.recurrent.solraVia

import androidx.annotation.Keep
import app.donation.ProfitDonationResponse
import java.io.Serializable

@Keep
sealed class Action : Serializable {
  class OptionalResponseAction(val charityResponse: ProfitDonationResponse.CharityRecurrentPayment? = null) : Action()
  class ResponseAction(val charityResponse: ProfitDonationResponse.CharityRecurrentPayment) : Action()
}
