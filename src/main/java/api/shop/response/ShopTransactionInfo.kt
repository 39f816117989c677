/*
 * Holds the details of a purchase, read by Gson from JSON. They cover shipping cost, coupon,
 * discount, delivery time, chosen color specifications, quantity, validity, status and code info.
 * Almost every field is nullable, so an absent key leaves it null.
 */
package api.shop.response

import com.google.gson.annotations.SerializedName
import app.model.base.BaseModel
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Specification

/**
 * Two properties differ from their JSON keys. The "productJson" key fills product. The
 * "customerInformation" key fills requireFields, which starts as an empty list rather than null.
 */
data class ShopTransactionInfo(
        @SerializedName("shippingCost")
        var shippingCost: Int? = null,
        @SerializedName("productId")
        var productId: String? = null,
        @SerializedName("productJson")
        var product: Product? = null,
        @SerializedName("coupon")
        var coupon: String? = null,
        @SerializedName("deliveryTime")
        var deliveryTime: String? = null,
        @SerializedName("isCourier")
        var isCourier: Boolean? = null,
        @SerializedName("discount")
        var discount: Float? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("colors")
        var colors: List<Specification>? = null,
        @SerializedName("number")
        var number: Int? = null,
        @SerializedName("customerInformation")
        var requireFields: List<Product.RequiredField> = emptyList(),
        @SerializedName("validUntil")
        var validUntil: Long? = null,
        @SerializedName("storeOwnerPhone")
        var storeOwnerPhone: String? = null,
        @SerializedName("isShopping")
        var isShopping: Boolean? = null,
        @SerializedName("status")
        var status: String? = null,
        @SerializedName("codeInfo")
        var codeInfo: CodeInfo? = null) : BaseModel()
