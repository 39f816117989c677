package flight.booking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to an empty string, so missing JSON keys give "" rather than null.
 */
data class Airport(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("terminal")
    val terminal: String = "",
    @SerializedName("iataCode")
    val iataCode: String = "",
    @SerializedName("region")
    val region: String = "",
) : Serializable {
    /** The airport's own name, shown under its region in the city lists. */
    val airportName: String
        get() = name
}
