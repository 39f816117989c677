/*
 * Gson-mapped mobile top-up details naming the target number and charge type. Both are optional
 * strings, and the class is usable as a PaymentModel.
 */
package app.payment.iran

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class PelvoLorTopUpPayment(
    @SerializedName("targetMobile")
    private val targetMobile: String? = null,
    @SerializedName("chargeType")
    private val chargeType: String? = null
) : BaseModel(), PaymentModel {
    override fun toString(): String {
        return "PelvoLorTopUpPayment(targetMobile=$targetMobile, chargeType=$chargeType)"
    }
}
