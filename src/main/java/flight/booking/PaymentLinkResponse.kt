/*
 * Maps a JSON reply whose data object carries a payment URL. The success flag is private, so
 * outside code reaches only data.
 */
package flight.booking

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PaymentLinkResponse : BaseModel() {

    @SerializedName("success")
    private val success: Boolean = false

    @SerializedName("data")
    val data: PaymentLinkData? = null

    class PaymentLinkData : Serializable {

        /**
         * Read from the JSON key url, and null when that key is absent.
         */
        @SerializedName("url")
        val paymentUrl: String? = null
    }
}
