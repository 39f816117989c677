/*
 * Gson model of a negative-score reply, wrapping a success flag and a Data block.
 */
package app.vehicle

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class NegativeScoreResponse(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("success") val success: Boolean? = null
) : BaseModel() {

    /**
     * All three values arrive as strings, counts included, so callers must parse offenseCount and
     * negativeScore themselves.
     */
    data class Data(
        @SerializedName("offenseCount") val offenseCount: String? = null,
        @SerializedName("licenseNumber") val licenseNumber: String? = null,
        @SerializedName("negativeScore") val negativeScore: String? = null
    )
}
