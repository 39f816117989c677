/*
 * Models a shop category parsed by Gson, with its subcategories and UI state flags, and builds a
 * share message that points to the category page.
 */
package api.shop.response

import app.model.base.BaseModel
import app.util.UrlUtils
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.IdType

data class Category(
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("categoryId")
    var id: String? = null,
    @SerializedName("id")
    var categoryId: String? = null,
    @SerializedName("deepId")
    val deepId: String? = null,
    @SerializedName("priority")
    var priority: Int? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("enabled")
    var enabled: Boolean? = null,
    @SerializedName("subCategories")
    var subCategories: List<SubCategory> = emptyList(),
    @SerializedName("hasProduct")
    var hasProduct: Boolean = false,
    @SerializedName("isLoading")
    var isLoading: Boolean = false,
    @SerializedName("goneView")
    var goneView: Boolean = false,
    @SerializedName("productType")
    var productType: String? = null
) : BaseModel() {
    /**
     * Returns null when deepId is null. Otherwise it builds the title and a blank line, then
     * baseUrl/segment/category type/deepId, an optional referral suffix and a fixed closing line.
     */
    fun getShareText(baseUrl: String, userId: String): String? {
        return deepId?.let {
            buildString {
                title?.let {
                    append(it)
                    append("\n\n")
                }
                append(baseUrl)
                append("/")
                // A null productType falls back to ShopType.SHOP, whose type is "shop", before it
                // is turned into a URL segment.
                append(UrlUtils.toUrlSegment(productType ?: ShopType.SHOP.type))
                append("/" + IdType.Category.value)
                append("/")
                append(deepId)
                //referral
                if (userId.isNotEmpty()) {
                    append("/r/")
                    append(userId)
                }
                append("\n\n")
                append("\u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0646\u0645\u0648\u0646\u0647")
            }
        }
    }
}
