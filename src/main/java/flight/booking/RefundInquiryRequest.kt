/*
 * Request body naming a booking by identifier, trip type and refund reason. Its fields are private
 * and only serialization reads them.
 */
package flight.booking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RefundInquiryRequest(
    @SerializedName("identifier")
    private val identifier: String = "",
    @SerializedName("tripType")
    private val tripType: String = "",
    @SerializedName("refundReason")
    private val refundReason: String = "",

    ) : Serializable
