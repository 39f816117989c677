/*
 * Serializable Gson model holding one subscriptionCode, empty when the key is absent.
 */
package bills

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GasSubscriptionCode(
    @SerializedName("subscriptionCode")
    val subscriptionCode: String = ""
) : Serializable
