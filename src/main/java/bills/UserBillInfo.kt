/*
 * Groups one user's bill identifiers by service, each read by Gson from its JSON key and left null
 * when that key is absent.
 */
package bills

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class UserBillInfo(
    @SerializedName("water") val water: Water? = null,
    @SerializedName("electricity") val electricity: Electricity? = null,
    @SerializedName("gasSubscriptionCode") val gasSubscriptionCode: GasSubscriptionCode? = null,
    @SerializedName("gasBillId") val gasBillId: GasBillId? = null,
    @SerializedName("mobile") val phone: Phone? = null,
    @SerializedName("landline") val landline: Landline? = null,
    @SerializedName("ticket") val ticket: TrafficFines? = null,
    @SerializedName("drivingLicense") private val drivingLicence: DrivingLicence? = null,
    @SerializedName("vehicle") private val vehicle: Vehicle? = null,
) : Serializable
