package bills

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * This class is not Serializable, unlike the other bill types here.
 */
@StabilityInferred(parameters = 0)
data class Vehicle(
    @SerializedName("carCardNumber") private val carCardNumber: String = "",
    @SerializedName("vinNumber") private val vinNumber: String = "",
)
