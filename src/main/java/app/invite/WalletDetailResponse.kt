/*
 * Gson-mapped wallet detail response: a success flag defaulting to false and an optional Data
 * holding a WalletItem list.
 */
package app.invite

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Both fields are var, so callers can reassign them after parsing.
 */
data class WalletDetailResponse(
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("data")
    var data: Data? = null
) : BaseModel(){

    data class Data(
        @SerializedName("walletDetails")
        val walletDetails: ArrayList<WalletItem> = arrayListOf()
    )
}
