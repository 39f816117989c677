/*
 * Gson model of a technical-visit reply, wrapping a success flag and a Data block that describes
 * one vehicle's inspection status.
 */
package app.vehicle

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class TechnicalVisitResponse(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("success") val success: Boolean? = null
) : BaseModel() {

    /**
     * expireDate is kept as an unparsed string, and isExpired arrives as a separate boolean, so
     * nothing here checks the two against each other.
     */
    data class Data(
        @SerializedName("statusEn") val statusEn: String? = null,
        @SerializedName("statusDescription") val statusDescription: String? = null,
        @SerializedName("vin") val vin: String? = null,
        @SerializedName("expireDate") val expireDate: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("isExpired") val isExpired: Boolean? = null
    )
}
