/*
 * Gson-mapped bill payment details, a bill id, a payment id and a type, all optional and
 * defaulting to null, usable wherever a PaymentModel is expected.
 */
package app.payment.iran

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class BillPaymentData(
    @SerializedName("billId")
    private val billId: String? = null,
    @SerializedName("billPaymentId")
    private val billPaymentId: String? = null,
    @SerializedName("type")
    private val type: String? = null
) : BaseModel(), PaymentModel {

    /**
     * Prints all three fields, with null shown as the text null, under a label that is not the
     * class name.
     */
    override fun toString(): String {
        return "PelvoLorBillPayment(billId=$billId, billPaymentId=$billPaymentId, type=$type)"
    }
}
