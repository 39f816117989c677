/*
 * Request body pairing a bill payment receipt, typed by a PaymentModel subtype T, with a required
 * state string and an optional success flag and message.
 */
package payment

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import app.payment.iran.PaymentModel
import app.payment.iran.BillPaymentReceipt

data class PelvoLorValidateBody<T : PaymentModel>(

    @SerializedName("mData")
    val mData: BillPaymentReceipt<T>? = null,
    @SerializedName("state")
    private val state: String,
    @SerializedName("isSuccess")
    private val isSuccess: Boolean? = null,
    @SerializedName("message")
    private val message: String? = null

) : BaseModel()
