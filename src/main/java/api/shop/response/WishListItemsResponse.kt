/*
 * Gson response listing wish-list products; absent fields keep the defaults: failure, an empty
 * list and no info.
 */
package api.shop.response

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Product

data class WishListItemsResponse(
    @SerializedName("success") val isSuccess: Boolean = false,
    @SerializedName("data") val products: List<Product> = listOf(),
    @SerializedName("info") val info: String? = null
) : BaseModel()
