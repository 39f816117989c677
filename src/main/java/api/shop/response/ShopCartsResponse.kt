/*
 * Gson maps a shop carts response onto these classes through their @SerializedName keys, and every
 * class extends BaseModel. The envelope holds a success flag, an info text and a Data payload. The
 * payload holds the carts, a pre-invoice, totals across all packs and the longest courier and
 * postal delivery days. Fields marked @Transient are neither read nor written by Gson, so they
 * hold only values the app sets after parsing. Data.getFlatItems merges the items of every cart
 * into one CartProduct list.
 */
package api.shop.response

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.Product

/**
 * Every serialized field is nullable and defaults to null, so a key missing from the JSON leaves
 * its field null. isForRefresh stays false after parsing until the caller sets it.
 */
data class ShopCartsResponse(
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("info")
    val info: String? = null,
    @Transient
    var isForRefresh: Boolean = false,

    ) : BaseModel() {

    /**
     * getFlatItems keeps the items in cart order, and a cart whose items are null adds nothing.
     * For example, carts holding 2, null and 3 items give a list of 5. cartsCount is read as sent
     * and is never checked against the size of carts.
     */
    data class Data(
        @SerializedName("cartsCount")
        val cartsCount: Int? = null,
        @SerializedName("carts")
        val carts: ArrayList<Cart>? = null,
        @SerializedName("preInvoice")
        val preInvoice: PreInvoice? = null,
        @SerializedName("allPacks")
        val allPacks: AllPacks? = null,
        @SerializedName("extraInfoForAll")
        var extraInfoForAll: Cart.ExtraInfo? = null,
        @SerializedName("maxCourierDeliveryDays")
        var maxCourierDeliveryDays: String? = null,
        @SerializedName("maxPostalDeliveryDays")
        var maxPostalDeliveryDays: String? = null,
    ) : BaseModel() {
        // All items of all carts in one list; a new empty list when there are no carts
        fun getFlatItems(): ArrayList<CartProduct> = ArrayList(carts?.flatMap { it.items.orEmpty() }
            .orEmpty())
    }

    /**
     * These are totals for all packs as the server sends them. Nothing here works out discountRial
     * or totalProfit from the other amounts.
     */
    data class AllPacks(
        @SerializedName("priceRial")
        val priceRial: Int? = null,
        @SerializedName("discountRial")
        val discountRial: Int? = null,
        @SerializedName("preDiscountPrice")
        val preDiscountPrice: Int? = null,
        @SerializedName("totalProfit")
        val totalProfit: Int? = null,
        @SerializedName("packsCount")
        val packsCount: Int? = null,

        @SerializedName("userProfit")
        val userProfit: Int? = null,

        ) : BaseModel()

    /**
     * Beyond the shared price fields, this adds shippingCost, the cartIds it covers and a
     * canBePayed flag, which is null when the key is absent.
     */
    data class PreInvoice(
        @SerializedName("priceRial")
        val priceRial: Int? = null,
        @SerializedName("discountRial")
        val discountRial: Int? = null,
        @SerializedName("preDiscountPrice")
        val preDiscountPrice: Int? = null,
        @SerializedName("shippingCost")
        val shippingCost: Int? = null,
        @SerializedName("cartIds")
        val cartIds: List<String>? = null,
        @SerializedName("canBePayed")
        val canBePayed: Boolean? = null,
        @SerializedName("totalProfit")
        val totalProfit: Int? = null,
        @SerializedName("packsCount")
        val packsCount: Int? = null,

        ) : BaseModel()

    data class CartProduct(
        @SerializedName("basePriceRial")
        var basePriceRial: Int? = null,
        @SerializedName("itemId")
        var itemId: String? = null,
        @SerializedName("createdAt")
        var createdAt: String? = null,
        @SerializedName("quantity")
        var quantity: Int? = null,
        @SerializedName("productId")
        var productId: String? = null,
        @SerializedName("colorId")
        var colorId: String? = null,
        @SerializedName("colorData")
        var colorData: PurchaseOrderDetailsResponse.ColorData? = null,
        @SerializedName("categoryTitle")
        var categoryTitle: String? = null,
        @SerializedName("discountPercent")
        var discountPercent: Int? = null,
        @SerializedName("discountRial")
        var discountRial: Int? = null,
        @SerializedName("productIcon")
        var productIcon: String? = null,
        @SerializedName("totalPriceRial")
        var totalPriceRial: Int? = null,
        @SerializedName("subCategoryTitle")
        var subCategoryTitle: String? = null,
        @SerializedName("updatedAt")
        var updatedAt: String? = null,
        @SerializedName("productTitle")
        var productTitle: String? = null,
        @SerializedName("needForSpecialFields")
        var needForSpecialFields: Boolean = false,
        @SerializedName("isSpecialFieldsFilled")
        var isSpecialFieldsFilled: Boolean = false,
        @SerializedName("specialFields")
        var specialFields: ArrayList<Product.RequiredField>? = null,
        @SerializedName("productType")
        var productType: String? = null,
        @Transient
        var shopTitle: String? = null,
        @Transient
        var isError: Boolean? = null,
        @Transient
        var isLoading: Boolean = false,
    ) : BaseModel()

    /**
     * No other class in this file refers to State; it maps a color, a key and a persian string.
     */
    data class State(
        @SerializedName("color")
        val color: String? = null,
        @SerializedName("key")
        val key: String? = null,
        @SerializedName("persian")
        val persian: String? = null,
    ) : BaseModel()
}
