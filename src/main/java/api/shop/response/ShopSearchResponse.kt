/*
 * Holds a search reply read by Gson: a success flag defaulting to false, an optional product list
 * and an optional info string.
 */
package api.shop.response

import com.google.gson.annotations.SerializedName
import app.model.base.BaseModel
import ir.mimelin.android.data.model.api.shop.Product

data class ShopSearchResponse(
        @SerializedName("success")
        val isSuccess: Boolean = false,
        @SerializedName("data")
        val data: List<Product>? = null,
        @SerializedName("info")
        val info: String? = null) : BaseModel()
