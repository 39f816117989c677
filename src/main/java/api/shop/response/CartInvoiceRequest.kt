/*
 * Request body listing the cart IDs to invoice, serialized with Gson.
 */
package api.shop.response

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class CartInvoiceRequest(
    @SerializedName("cartIds")
    var cartIds: ArrayList<String>
) : BaseModel()
