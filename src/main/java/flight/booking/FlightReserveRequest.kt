/*
 * Carries the chosen flight ids for a reservation and turns them into a string map of request
 * parameters.
 */
package flight.booking

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class FlightReserveRequest(
    @field:SerializedName("departureFlightId")
    private val departureFlightId: String = "",
    @field:SerializedName("returnFlightId")
    private val returnFlightId: String = ""
) {
    fun toMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["departureFlightId"] = departureFlightId
        // An empty return id leaves the key out, so the map then holds only departureFlightId.
        if (returnFlightId != "") map["returnFlightId"] = returnFlightId
        return map
    }
}
