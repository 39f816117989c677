/*
 * One passenger's line in a refund quote as Gson reads it. Amounts are whole-number Ints that
 * default to 0, and only penaltyAmount, totalAmount and passengerInfo are public.
 */
package flight.booking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable so that RefundResponse.RefundData, which keeps these in its penaltyPassengers list,
 * can itself be Java-serialized.
 */
data class PenaltyPassengers(
    @SerializedName("travelerRefNumber")
    private val travelerRefNumber: String = "",
    @SerializedName("penaltyAmount")
    val penaltyAmount: Int = 0,
    @SerializedName("totalPayAmount")
    private val totalPayAmount: Int = 0,
    @SerializedName("discountAmount")
    private val discountAmount: Int = 0,
    @SerializedName("totalAmount")
    val totalAmount: Int = 0,
    @SerializedName("crcnValue")
    private val crcnValue: Int = 0,
    @SerializedName("crcnType")
    private val crcnType: String = "",
    @SerializedName("passengerInfo")
    val passengerInfo: PassengerInfo? = null
) : Serializable
