/*
 * Gson envelope for the purchase-states reply: success and info sit at the top level, while the
 * states are nested under data.purchaseStates.
 */
package api.shop.response

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class PurchasesStateResponse(
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("info")
    val info: String? = null

) : BaseModel() {
    /**
     * To reach the items, a caller must null-check both data and purchaseStates.
     */
    data class Data(
        @SerializedName("purchaseStates")
        val purchaseStates: ArrayList<PurchaseStatesItem>? = null
    ) : BaseModel()
}
