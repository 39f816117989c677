/*
 * Request body naming what to delete from the shop cart, by type and ID.
 */
package api.shop.response

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class DeleteShopCartRequest(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("deleteId")
    val deleteId: String? = null
) : BaseModel()
