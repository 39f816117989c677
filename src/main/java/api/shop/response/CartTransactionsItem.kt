/*
 * Holds one cart transaction parsed by Gson, from quantity and cart and order IDs to the tracking
 * number and the total paid in rial. Every field defaults to null, so absent keys stay null.
 */
package api.shop.response

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class CartTransactionsItem(
    @SerializedName("quantity")
    val quantity: Int? = null,
    @SerializedName("cartId")
    val cartId: String? = null,
    @SerializedName("shopTitle")
    val shopTitle: String? = null,
    @SerializedName("issuedAt")
    val issuedAt: Long? = null,
    @SerializedName("trackingNumber")
    val trackingNumber: String? = null,
    @SerializedName("orderId")
    val orderId: String? = null,
    @SerializedName("totalPayedPriceRial")
    val totalPayedPriceRial: Int? = null
) : BaseModel()
