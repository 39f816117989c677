/*
 * Serializable Gson model holding one licence number, empty when the key is absent.
 */
package bills

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DrivingLicence(
    @SerializedName("licenseNumber")
    val licenseNumber: String = ""
) : Serializable
