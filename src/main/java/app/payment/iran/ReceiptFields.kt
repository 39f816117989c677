/*
 * Gson-mapped PaymentModel grouping two receipt lines, terminal id and response code, each a
 * nullable ReceiptField whose own toString is nested into this one's output.
 */
package app.payment.iran

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class ReceiptFields(
    @SerializedName("terminalId")
    private val terminalId: ReceiptField? = null,
    @SerializedName("respCode")
    private val respCode: ReceiptField? = null,
) : BaseModel(), PaymentModel {
    override fun toString(): String {
        return "PelvoLorPayment(terminalId=$terminalId, respCode=$respCode)"
    }
}
