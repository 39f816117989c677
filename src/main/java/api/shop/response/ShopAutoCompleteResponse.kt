/*
 * Gson model of a shop search autocomplete reply, bundling the user's recent searches with
 * matching shops, products and categories under one data object.
 */
package api.shop.response

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store

/**
 * Unlike the nullable fields, isSuccess falls back to false when the key is missing.
 */
data class ShopAutoCompleteResponse(
    @SerializedName("success")
    val isSuccess: Boolean = false,

    @SerializedName("data")
    val data: Data? = null,

    @SerializedName("info")
    val info: String? = null
) : BaseModel() {

    data class Data(

        @SerializedName("userLatestSearches")
        val userLatestSearches: List<String>? = null,

        @SerializedName("shops")
        val shops: List<Store>? = null,

        @SerializedName("products")
        val products: List<Product>? = null,

        @SerializedName("categories")
        val categories: List<Category>? = null,

        var refresh: Boolean = true,

        ) : BaseModel()
}
