/*
 * Response pairing a success flag with the user profile, which is read from the JSON key data.
 */
package app.model.base

import app.invite.UserProfile
import com.google.gson.annotations.SerializedName

data class UserInfoResponse(
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("data")
    var user: UserProfile? = null
) : BaseModel()
