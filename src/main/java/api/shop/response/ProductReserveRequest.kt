/*
 * Request body for reserving a product, carrying the quantity, product ID, optional coupon, filled
 * required fields, chosen colors and a courier flag. The defaults reserve one unit with no coupon,
 * no required fields, null colors and no courier.
 */
package api.shop.response

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Specification

data class ProductReserveRequest(
    @SerializedName("number")
    var number: Int = 1,
    @SerializedName("productId")
    var productId: String = "",
    @SerializedName("coupon")
    var coupon: String? = null,
    @SerializedName("requiredFields")
    var requiredFields: List<Product.RequiredField> = emptyList(),
    @SerializedName("colors")
    var colors: List<Specification>? = null,
    @SerializedName("isCourier")
    var isCourier: Boolean = false
) : BaseModel()
