package app.donation

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Reply of creating, changing or deleting a recurrent payment (schedule/payment/recurrent/...).
 */
class RecurrentPaymentResponse : BaseModel() {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("info")
    var info: String? = null
}
