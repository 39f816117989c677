/*
 * Gson model of a product list reply: data is an empty list when the key is absent, and success
 * stays null.
 */
package api.shop.response

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Product

data class ProductsResponse(
    @SerializedName("data")
    var data: List<Product> = listOf(),
    @SerializedName("success")
    var success: Boolean? = null
) : BaseModel()
