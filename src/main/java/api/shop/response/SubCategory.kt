/*
 * Gson-mapped sub-category record that can also build its own share text. buildShareLink puts the
 * optional title first, then a URL made from the base URL, the product type segment, a category
 * marker, the category id and the first deep id, then an optional referral segment, and ends with
 * a fixed closing line.
 */
package api.shop.response

import app.model.base.BaseModel
import app.util.UrlUtils
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.IdType

/**
 * subCategoryId maps to id and otherDeepIds to deepId; the private fields are still filled by Gson
 * through reflection but cannot be read from outside.
 */
data class SubCategory(
    @SerializedName("elementId") private var elementId: String? = null,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("description") private var description: String? = null,
    @SerializedName("subCategoryId") var id: String? = null,
    @SerializedName("otherDeepIds") val deepId: List<String> = listOf(),
    @SerializedName("priority") private var priority: Int? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("enabled") private var enabled: Boolean? = null,
    @SerializedName("productType") var productType: String? = null
) : BaseModel() {

    // Builds the shareable text for this sub-category, or null when it has no deep id.
    fun buildShareLink(categoryId: String, userId: String, sharableLinkBaseUrl: String): String? {
        // Only the first deepId entry is used, and an empty list makes the whole result null, so
        // callers must handle null.
        return deepId.firstOrNull()?.let { shareId ->
            buildString {
                title?.let {
                    append(it)
                    append("\n\n")
                }
                append(sharableLinkBaseUrl)
                append("/")
                // A null productType falls back to ShopType.SHOP.type before it is turned into a
                // URL segment.
                append(UrlUtils.toUrlSegment(productType ?: ShopType.SHOP.type))
                append("/" + IdType.Category.value)
                append("/")
                append(categoryId)
                append("/")
                append(shareId)
                // An empty userId leaves out the /r/ referral segment, so the link ends at the
                // deep id: base/type/marker/categoryId/shareId rather than …/shareId/r/userId.
                if (userId.isNotEmpty()) {
                    append("/r/")
                    append(userId)
                }
                append("\n\n")
                append("فروشگاه نمونه")
            }
        }
    }
}
