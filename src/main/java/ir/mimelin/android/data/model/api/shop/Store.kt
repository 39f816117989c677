/*
 * Holds one store parsed from JSON by Gson, each field bound to its SerializedName key, and builds
 * share text for it. Every field is nullable or has a default, so a partial response still yields
 * an object. viewGone, persianCategory, dividerColor and the sales totals are mutable, so callers
 * can change them after parsing.
 */
package ir.mimelin.android.data.model.api.shop

import androidx.annotation.Keep
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import api.shop.response.ShopType
import app.util.StringUtils

@Keep
data class Store(
        @SerializedName("ownerPhone")
        val ownerPhone: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("numberOfProducts")
        val numberOfProducts: Int? = null,
        @SerializedName("priority")
        val priority: Int? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("enabled")
        val enabled: Boolean? = null,
        @SerializedName("productCategories")
        val productCategories: List<String?>? = null,
        @SerializedName("createdAt")
        val createdAt: String? = null,
        @SerializedName("shopId")
        val shopId: String? = null,
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("deepId")
        val deepId: String? = null,
        @SerializedName("")
        val productType: String? = null,
        @SerializedName("termsOfServices")
        val termsOfServices: ArrayList<TermsOfServicesItem> = arrayListOf(),
        @SerializedName("updatedAt")
        val updatedAt: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("banner")
        val banner: String? = null,
        @SerializedName("isLoading")
        val isLoading: Boolean = false,
        @SerializedName("viewGone")
        var viewGone: Boolean = false,
        @SerializedName("persianCategory")
        var persianCategory: String? = null,
        @Transient
        var dividerColor: Int? = null,
        @SerializedName("totalSoldProducts")
        var totalSoldProducts: Int? = null,
        @SerializedName("totalIncome")
        var totalIncome: Long? = null,
) : BaseModel() {

    // Returns null when deepId is null. Otherwise it writes the title and a blank line if a title
    // exists, then baseUrl/type segment/shop id kind/deepId. It adds /r/userId only when userId is
    // non-empty, then a blank line and a fixed closing text. For example, deepId "d1" with an
    // empty userId ends the link at /d1 with no referral part.
    fun getShareText(baseUrl: String, userId: String) = deepId?.let {
        StringBuilder().apply {
            title?.let { append("$it\n\n") }
            append(baseUrl)
            append("/")
            append(StringUtils.toPathSegment(productType ?: ShopType.SHOP.type))
            append("/${IdType.Shop.value}")
            append("/")
            append(it)
            if (userId.isNotEmpty()) {
                append("/r/")
                append(userId)
            }
            append("\n\n")
            append("فروشگاه نمونه")
        }.toString()
    }
}
