/*
 * Holds a water bill's billId, which defaults to an empty string when the key is absent.
 */
package bills

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class Water(
    @SerializedName("billId") val billId: String = "",
) : Serializable
