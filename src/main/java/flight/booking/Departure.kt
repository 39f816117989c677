/*
 * Carries one refund record as read from JSON, with every field defaulting to false or an empty
 * string in the Kotlin constructor.
 */
package flight.booking

import com.google.gson.annotations.SerializedName

data class Departure(
    @SerializedName("isRefunded")
    val isRefunded: Boolean = false,
    @SerializedName("refundNumber")
    val refundNumber: String = "",
    @SerializedName("refundPaymentType")
    val refundPaymentType: String = "",
    @SerializedName("refundState")
    val refundState: String = "",
    @SerializedName("persianState")
    val persianState: String = "",
    @SerializedName("modifyDate")
    val modifyDate: String = "",
    @SerializedName("refundUniqueKey")
    val refundUniqueKey: String = ""
)
