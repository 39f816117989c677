package payment.mpl

import app.payment.iran.PaymentModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Payload of a PelvoLor verify call: the result fields the payment SDK returned.
 */
data class PaymentData(
    @SerializedName("respCode")
    val respCode: String? = null,
    @SerializedName("respMsg")
    val respMsg: String? = null,
    @SerializedName("rrn")
    val rrn: String? = null
) : Serializable, PaymentModel
