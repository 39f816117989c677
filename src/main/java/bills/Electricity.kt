/*
 * Serializable Gson model holding one billId, empty when the key is absent.
 */
package bills

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Electricity(
    @SerializedName("billId")
    val billId: String = ""
) : Serializable
