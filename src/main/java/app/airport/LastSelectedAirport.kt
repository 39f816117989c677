package app.airport

import com.google.gson.annotations.SerializedName
import flight.booking.Airport
import java.io.Serializable

/**
 * An airport the user picked, with the time it was last picked (newest first when listed).
 */
data class LastSelectedAirport(
    @SerializedName("time")
    var time: Long,
    @SerializedName("airport")
    val airport: Airport?
) : Serializable
