/*
 * Holds the traffic-fine lookup key, carCardNumber, which defaults to an empty string.
 */
package bills

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class TrafficFines(
    @SerializedName("carCardNumber") val carCardNumber: String = "",
) : Serializable
