/*
 * Reads the recurrent-payments reply into a success flag and a list; the nested Serializable
 * classes describe one payment and what it goes to.
 */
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

    /**
     * Items are read as ProfitDonationResponse.CharityRecurrentPayment; the list is null when the
     * reply has no data.
     */
    @SerializedName("data")
    var data: ArrayList<ProfitDonationResponse.CharityRecurrentPayment>? = null

    /**
     * Serializable, so a payment can travel in an Intent or a Bundle.
     */
    class RecurrentPaymentDetails : Serializable {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("charityId")
        var charityId: String? = null

        /**
         * Nullable like every field here, so a missing value reads as null rather than 0.
         */
        @SerializedName("amount")
        var amount: Long? = null

        /** Days between payments (1, 7 or 30). */
        @SerializedName("period")
        var period: Int? = null

        /** What the payment goes to: its title and image, as FavoriteItemCard's row shows them. */
        @SerializedName("transaction")
        var transaction: PaymentTransaction? = null
    }

    class PaymentTransaction : Serializable {
        @SerializedName("info")
        var info: Info? = null

        class Info : Serializable {
            @SerializedName("title")
            var title: String? = null

            @SerializedName("imageUrl")
            var imageUrl: String? = null
        }
    }
}
