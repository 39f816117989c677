/*
 * Gson request body for one cart change: the product, whether its count is increased, the chosen
 * colour, and any required special fields.
 */
package api.shop.response

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Product

/**
 * Every field defaults to null, and by default Gson leaves null fields out of the JSON it writes.
 */
data class ShopCartRequest(
    @SerializedName("productId")
    val productId: String? = null,

    @SerializedName("isIncremented")
    val isIncremented: Boolean? = null,

    @SerializedName("colorId")
    val colorId: String? = null,

    @SerializedName("specialFields")
    var specialFields: ArrayList<Product.RequiredField>? = null,
) : BaseModel()
