package payment.mpl

import app.payment.iran.PaymentModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Payload of a PelvoLor inquiry: the reference the bank gave the payment.
 */
data class ReceiptData(
    @SerializedName("rrn")
    val rrn: String? = null,
    @SerializedName("traceNumber")
    val traceNumber: String? = null
) : Serializable, PaymentModel
