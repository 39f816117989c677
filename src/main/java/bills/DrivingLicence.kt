package bills

import com.google.gson.annotations.SerializedName

/**
 * Holds a licence number; empty string when the field is missing.
 */
data class DrivingLicence(
    @SerializedName("licenseNumber")
    val licenseNumber: String = ""
)
