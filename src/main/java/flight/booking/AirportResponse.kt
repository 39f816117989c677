/*
 * Holds a parsed airport-list reply: a success flag and an optional data wrapper whose airports
 * list starts empty rather than null.
 */
package flight.booking

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AirportResponse : BaseModel() {
    @SerializedName("success")
    val isSuccess = false

    @SerializedName("data")
    val data: AirportsData? = null

    class AirportsData : Serializable {
        @SerializedName("airports")
        val airports: ArrayList<Airport> = arrayListOf()
    }
}
