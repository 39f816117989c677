/*
 * Gson fills the success flag and info text; fields absent from the reply keep false and null.
 */
package app.donation

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Reply of PATCH user/giveaway.
 */
class DonationStatusResponse : BaseModel() {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("info")
    var info: String? = null
}
