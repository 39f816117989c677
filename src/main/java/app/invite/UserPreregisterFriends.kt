/*
 * Gson maps the referral status: quota counts, a registered count and the list of invited friends.
 * Every field has a default, so missing keys keep them.
 */
package app.invite

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class UserPreregisterFriends(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("success") val success: Boolean? = null
) : BaseModel() {

    /**
     * Unlike the nullable counts, friends defaults to an empty list when the key is missing.
     */
    data class Data(
        @SerializedName("remainedQuota") val remainedQuota: Int? = null,
        @SerializedName("quota") val quota: Int? = null,
        @SerializedName("items") val items: Int? = null,
        @SerializedName("registered") val registered: Int? = null,
        @SerializedName("friends") val friends: ArrayList<FriendsItem> = arrayListOf()
    )

    /**
     * registered records whether this invited number has signed up.
     */
    data class FriendsItem(
        @SerializedName("phoneNumber") val phoneNumber: String? = "" ,
        @SerializedName("referralId") val referralId: String? = "",
        @SerializedName("registered") val registered: Boolean? = false
    )
}
