/*
 * Holds a store list and a subcategory list inside one data block, next to a nullable success
 * flag.
 */
package api.shop.response

import com.google.gson.annotations.SerializedName
import app.model.base.BaseModel
import ir.mimelin.android.data.model.api.shop.Store

data class StoreAndSubCategoryListResponse(
        @SerializedName("data")
        var data: Data? = null,
        @SerializedName("success")
        var isSuccess: Boolean? = null) : BaseModel() {

    /**
     * Both lists start empty rather than null, so an absent key still gives an empty list.
     */
    data class Data(
            @SerializedName("stores")
            var stores: List<Store> = emptyList(),
            @SerializedName("subCategories")
            var subCategories: List<SubCategory> = emptyList()) : BaseModel()
}
