/*
 * Mutable, Serializable recurring-payment settings using the same JSON keys as
 * CharityRecurrentPayment plus charityId; period and priceRial are nullable but start at 0.
 */
package app.donation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RecurrentPaymentSettings : Serializable {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("charityId")
    var charityId: String? = null
    @SerializedName("notifyOnPayment")
    var notifyOnPayment: Boolean = false
    @SerializedName("notifyOnLowCredit")
    var notifyOnLowCredit: Boolean = false
    @SerializedName("period")
    var period: Int? = 0
    @SerializedName("priceRial")
    var priceRial: Int? = 0
}
