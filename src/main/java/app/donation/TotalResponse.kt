/*
 * Minimal Gson response model carrying only the success flag and info message.
 */
package app.donation

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class TotalResponse(
        @SerializedName("success") val success: Boolean? = null,
        @SerializedName("info") val info: String? = null) : BaseModel()
