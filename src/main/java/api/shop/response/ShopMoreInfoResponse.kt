/*
 * Holds a server reply with a success flag, false by default, and an optional data block read by
 * Gson from the "success" and "data" keys.
 */
package api.shop.response

import com.google.gson.annotations.SerializedName
import app.model.base.BaseModel
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store

data class ShopMoreInfoResponse(
        @SerializedName("success")
        var isSuccess: Boolean = false,
        @SerializedName("data")
        var data: Data? = null) : BaseModel() {

    /**
     * Groups an optional store, product and category; any key missing from the JSON leaves its
     * field null.
     */
    data class Data(
            @SerializedName("store")
            var store: Store? = null,
            @SerializedName("product")
            var product: Product? = null,
            @SerializedName("category")
            var category: Category? = null) : BaseModel()
}
