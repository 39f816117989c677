/*
 * Gson-mapped card-to-card transfer details: the source and destination card numbers and the
 * destination owner's name. All three are optional, and the class is typed as a PaymentModel.
 */
package app.payment.iran

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class PelvoLorMoneyTransferPayment(
    @SerializedName("sourcePAN")
    private val sourcePAN: String? = null,
    @SerializedName("destinationPAN")
    private val destinationPAN: String? = null,
    @SerializedName("destinationOwner")
    private val destinationOwner: String? = null
) : BaseModel(), PaymentModel {
    /**
     * Lists all three fields; a missing one prints as null.
     */
    override fun toString(): String {
        return "PelvoLorMoneyTransferPayment(sourcePAN=$sourcePAN, destinationPAN=$destinationPAN, " +
            "destinationOwner=$destinationOwner)"
    }
}
