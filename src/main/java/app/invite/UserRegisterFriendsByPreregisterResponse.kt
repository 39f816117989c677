/*
 * Gson-mapped response listing, per phone number, whether a referred contact has registered,
 * wrapped with a success flag and info string.
 */
package app.invite

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class UserRegisterFriendsByPreregisterResponse(
    @SerializedName("data")
    val data: ArrayList<RegisteredItem> = arrayListOf(),
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("info")
    val info: String? = null
) : BaseModel() {

    /**
     * Every field is nullable, phoneNumber included; registeredAt stays a raw string and is not
     * parsed into a date.
     */
    data class RegisteredItem(
        @SerializedName("phoneNumber")
        val phoneNumber: String? = null,
        @SerializedName("referralId")
        val referralId: String? = null,
        @SerializedName("registeredAt")
        val registeredAt: String? = null,
        @SerializedName("registered")
        val registered: Boolean? = null
    )
}
