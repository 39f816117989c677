package bills

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable like the other bill types here, since a saved bill's info holds it.
 */
@StabilityInferred(parameters = 0)
data class Vehicle(
    @SerializedName("carCardNumber") private val carCardNumber: String = "",
    @SerializedName("vinNumber") private val vinNumber: String = "",
) : Serializable
