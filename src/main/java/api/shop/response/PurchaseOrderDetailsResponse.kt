/*
 * Maps the JSON body of a purchase order details reply onto Kotlin data classes using Gson
 * annotations. The outer class holds a success flag, an info string and a Data object. Data holds
 * the delivery, order, state, payment, item and transaction parts, and Address, Province, City and
 * ColorData sit further down. Every property is nullable and defaults to null, so a key missing
 * from the JSON leaves its property null, and readers must check each level. ProductItem is the
 * only class with extra client-side state, a flow that never comes from the JSON.
 */
package api.shop.response

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import kotlinx.coroutines.flow.MutableStateFlow

data class PurchaseOrderDetailsResponse(
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("info")
    val info: String?=null,
) : BaseModel() {

    /**
     * userName and userPhone sit beside the address, not inside it, so an Address can be present
     * while these contact fields are null, or the reverse.
     */
    data class DeliveryInfo(
        @SerializedName("address")
        val address: Address? = null,
        @SerializedName("userPhone")
        val userPhone: String? = null,
        @SerializedName("userName")
        val userName: String? = null,
    ) : BaseModel()

    /**
     * productCountFlow is transient, so Gson neither reads nor writes it, and because every
     * constructor parameter has a default, a parsed item starts with a new flow holding 0 to
     * false. As a constructor property, the flow is also part of equals, hashCode and toString,
     * and copy() gives the same flow instance to the new item unless another one is passed.
     */
    data class ProductItem(
        @SerializedName("productId")
        val productId: String? = null,
        @SerializedName("productTitle")
        val productTitle: String? = null,
        @SerializedName("productQuantity")
        val productQuantity: Int? = null,
        @SerializedName("productBasePrice")
        val productBasePrice: Int? = null,
        @SerializedName("totalItemPriceRial")
        val totalItemPriceRial: Int? = null,
        @SerializedName("totalItemPriceRialWithDiscount")
        val totalItemPriceRialWithDiscount: Int? = null,
        @SerializedName("shopTitle")
        val shopTitle: String? = null,
        @SerializedName("productIcon")
        val productIcon: String? = null,
        @SerializedName("productDiscountPercent")
        val productDiscountPercent: Int? = null,
        @SerializedName("colorData")
        val colorData: ColorData? = null,
        @SerializedName("specialFields")
        val specialFields: ArrayList<ir.mimelin.android.data.model.api.shop.Product.RequiredField>? = null,
        @Transient
        var productCountFlow: MutableStateFlow<Pair<Int, Boolean>> = MutableStateFlow(0 to false)
    ) : BaseModel()

    data class Province(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("nameFa")
        val nameFa: String? = null,
    ) : BaseModel()

    /**
     * TransactionInfo and OrderInfo each have their own issuedAt, and totalPayedPriceRial appears
     * both here and in PaymentDetails. Each value is parsed on its own, and nothing here checks
     * that they agree.
     */
    data class TransactionInfo(
        @SerializedName("bankTrackingNumber")
        val bankTrackingNumber: String? = null,
        @SerializedName("issuedAt")
        val issuedAt: Long? = null,
        @SerializedName("trackingNumber")
        val trackingNumber: String? = null,
        @SerializedName("totalPayedPriceRial")
        val totalPayedPriceRial: Int? = null,
        @SerializedName("isPayed")
        val isPayed: Boolean? = null,
    ) : BaseModel()

    data class OrderInfo(
        @SerializedName("packDeliveryTrackingNumber")
        val packDeliveryTrackingNumber: String? = null,
        @SerializedName("shippingCost")
        val shippingCost: Int? = null,
        @SerializedName("shortIdentifier")
        val shortIdentifier: String? = null,
        @SerializedName("issuedAt")
        val issuedAt: Long? = null,
    ) : BaseModel()

    /**
     * If the items key is absent, items is null rather than an empty list, so callers that show no
     * items must handle null and empty alike.
     */
    data class Data(
        @SerializedName("deliveryInfo")
        val deliveryInfo: DeliveryInfo? = null,
        @SerializedName("orderInfo")
        val orderInfo: OrderInfo? = null,
        @SerializedName("state")
        val state: State? = null,
        @SerializedName("paymentDetails")
        val paymentDetails: PaymentDetails? = null,
        @SerializedName("items")
        val items: ArrayList<ProductItem>? = null,
        @SerializedName("transactionInfo")
        val transactionInfo: TransactionInfo? = null,
    ) : BaseModel()

    data class PaymentDetails(
        @SerializedName("totalDiscountRial")
        val totalDiscountRial: Int? = null,
        @SerializedName("totalShippingCost")
        val totalShippingCost: Int? = null,
        @SerializedName("totalPackPriceRial")
        val totalPackPriceRial: Int? = null,
        @SerializedName("totalPayedPriceRial")
        val totalPayedPriceRial: Int? = null,
    ) : BaseModel()

    data class State(
        @SerializedName("color")
        val color: String? = null,
        @SerializedName("key")
        val key: String? = null,
        @SerializedName("persian")
        val persian: String? = null
    ) : BaseModel()

    data class Address(
        @SerializedName("postalAddress")
        val postalAddress: String? = null,
        @SerializedName("province")
        val province: Province? = null,
        @SerializedName("city")
        val city: City? = null,
        @SerializedName("postalCode")
        val postalCode: String? = null,
        @SerializedName("title")
        val title: String? = null,
    ) : BaseModel()

    data class City(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("nameFa")
        val nameFa: String? = null
    ) : BaseModel()

    /**
     * ColorData and State keep their key and colour as plain strings, and nothing here maps them
     * to enums or colour types, so the values are passed on as received.
     */
    data class ColorData(
        @SerializedName("value")
        val value: String? = null,
        @SerializedName("key")
        val key: String? = null,
    ) : BaseModel()

}
