/*
 * Holds a store list read from the "data" key, empty by default, with a nullable success flag.
 */
package api.shop.response

import com.google.gson.annotations.SerializedName
import app.model.base.BaseModel
import ir.mimelin.android.data.model.api.shop.Store

data class StoreVitrinResponse(
        @SerializedName("data")
        val data: List<Store> = emptyList(),
        @SerializedName("success")
        val success: Boolean? = null) : BaseModel()
