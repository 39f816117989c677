/*
 * Pairs the refund state of the departure and return legs; returnn carries the JSON key return.
 */
package flight.booking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Refund(
    @SerializedName("departure")
    private val departure: RefundStatus? = null,
    @SerializedName("return")
    private val returnn: RefundStatus? = null
) : Serializable
