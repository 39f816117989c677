/*
 * Serializable Gson model holding one phoneNumber, empty when the key is absent.
 */
package bills

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Landline(
    @SerializedName("phoneNumber")
    val phoneNumber: String = ""
) : Serializable
