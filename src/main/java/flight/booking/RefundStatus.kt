package flight.booking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * State of one refund leg; Serializable like its sibling models, so a Refund holding it
 * can be Java-serialized.
 */
data class RefundStatus(
    @SerializedName("isRefunded")
    private val isRefunded: Boolean = false,
    @SerializedName("refundNumber")
    private val refundNumber: String = "",
    @SerializedName("refundPaymentType")
    private val refundPaymentType: String = "",
    @SerializedName("refundState")
    private val refundState: String = "",
    @SerializedName("persianState")
    private val persianState: String = "",
    @SerializedName("modifyDate")
    private val modifyDate: String = "",
    @SerializedName("refundUniqueKey")
    private val refundUniqueKey: String = ""
) : Serializable
