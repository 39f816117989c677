package app.donation

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Reply of GET schedule/payment/recurrent: the user's recurrent payments.
 */
class GiveawayDetails : BaseModel() {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("data")
    var data: ArrayList<ProfitDonationResponse.CharityRecurrentPayment>? = null

    class RecurrentPaymentDetails : Serializable {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("charityId")
        var charityId: String? = null

        @SerializedName("amount")
        var amount: Long? = null
    }
}
