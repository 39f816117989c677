/*
 * Gson model of a response with a success flag, info text and a list of items, each pairing an id
 * with its referral link.
 */
package app.invite

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class MyReferIdsResponse(
    @SerializedName("data"   ) val data : ArrayList<DataItem> = arrayListOf(),
    @SerializedName("success") val success : Boolean? = null,
    @SerializedName("info"   ) val info    : String?  = null
) : BaseModel() {

    data class DataItem (
        @SerializedName("referralLink") val referralLink : String? = null,
        @SerializedName("id"          ) val id           : String? = null
    ) : BaseModel()
}
