/*
 * Request body for submitting a refund. It carries identifier, trip type, refund type, reason and
 * payment type as strings, plus the refundPassengers string list.
 */
package flight.booking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * refundReasonDescription defaults to a fixed non-empty text, so it is sent even when the caller
 * leaves it out.
 */
data class RefundRequest(
    @SerializedName("identifier")
    private val identifier: String = "",
    @SerializedName("tripType")
    private val tripType: String = "",
    @SerializedName("refundType")
    private val refundType: String = "",
    @SerializedName("refundReason")
    private val refundReason: String = "",
    @SerializedName("refundReasonDescription")
    private val refundReasonDescription: String = "och",
    @SerializedName("refundPaymentType")
    private val refundPaymentType: String = "",
    @SerializedName("refundPassengers")
    private val refundPassengers: ArrayList<String> = arrayListOf(),

    ) : Serializable
