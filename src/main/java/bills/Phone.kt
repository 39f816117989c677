/*
 * Serializable Gson model pairing a provider with a phoneNumber, each empty when its key is
 * absent.
 */
package bills

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Phone(
    @SerializedName("provider")
    val provider: String = "",
    @SerializedName("phoneNumber")
    val phoneNumber: String = ""
) : Serializable
