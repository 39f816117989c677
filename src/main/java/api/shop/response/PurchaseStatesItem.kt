/*
 * Gson model of one purchase state, as listed under PurchasesStateResponse.Data, with display
 * text, colour, icon, a count and the cart transactions in that state.
 */
package api.shop.response

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null; priority is the only var, so it can be reassigned
 * after parsing.
 */
data class PurchaseStatesItem(
    @SerializedName("backgroundColor")
    val backgroundColor: String? = null,

    @SerializedName("cartTransactions")
    val cartTransactions: ArrayList<CartTransactionsItem>? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("count")
    val count: Int? = null,

    @SerializedName("nameFa")
    val nameFa: String? = null,

    @SerializedName("iconUrl")
    val iconUrl: String? = null,

    @SerializedName("priority")
    var priority: Int? = null,

    ) : BaseModel()
