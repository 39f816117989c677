/*
 * Holds the Gson-mapped reply to a flight search: a success flag and an optional payload with
 * departure and return flight lists, which default to empty when their keys are absent.
 */
package flight.booking

import app.model.base.BaseModel
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@StabilityInferred(parameters = 0)
class FlightListResponse : BaseModel() {
    @SerializedName("success")
    val isSuccess: Boolean = false

    /**
     * Stays null when the reply has no data key.
     */
    @SerializedName("data")
    val data: FlightListData? = null

    @StabilityInferred(parameters = 0)
    class FlightListData : Serializable {
        @SerializedName("departureFlights")
        val departureFlights: java.util.ArrayList<FlightModel> = java.util.ArrayList()

        @SerializedName("returnFlights")
        val returnFlights: java.util.ArrayList<FlightModel> = java.util.ArrayList()
    }
}
