/*
 * Response holding a category list and a success flag; data defaults to an empty list.
 */
package api.shop.response

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class CategoryVitrinResponse(
    @SerializedName("data")
    var data: List<Category> = emptyList(),
    @SerializedName("success")
    var success: Boolean? = null
) : BaseModel()
