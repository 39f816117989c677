/*
 * Holds a shop product as read from and written to JSON through Gson field names, with nested
 * value types for stock limits, creator, option lists, input fields, video and showcase placement.
 * Fields marked @Transient hold screen state only, and Gson skips them; the other vars are filled
 * from the response and can be changed in place. The nested types compare by all of their fields
 * through hand-written equals and hashCode. Product itself adds derived prices, a whole-number
 * discount percentage and a share text built from its deep link id.
 */
package ir.mimelin.android.data.model.api.shop

import app.util.UrlUtils
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import api.shop.response.Category
import api.shop.response.ShopType
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

@Keep
data class Product(

        @SerializedName("images")
        var images: List<String> = emptyList(),

        @SerializedName("coupon")
        var coupon: String? = null,

        @SerializedName("finite")
        var finite: Finite? = null,

        @SerializedName("hasPostalDelivery")
        var hasPostalDelivery: Boolean = false,

        @SerializedName("hasCourierDelivery")
        var hasCourierDelivery: Boolean = false,

        @SerializedName("discount")
        var discount: Float? = null,

        @SerializedName("description")
        var description: String? = null,

        @SerializedName("store")
        var store: Store? = null,

        @SerializedName("subCategoryId")
        var subCategoryId: String? = null,

        @SerializedName("categoryPersian")
        var categoryPersian: String? = null,

        @SerializedName("subCategoryPersian")
        var subCategoryPersian: String? = null,

        @SerializedName("persianCategory")
        var persianCategory: String? = null,

        @SerializedName("priority")
        var priority: Int? = null,

        @SerializedName("title")
        var title: String? = null,

        @SerializedName("specifications")
        var specifications: List<Specification> = emptyList(),

        @SerializedName("enabled")
        var enabled: Boolean? = null,

        @SerializedName("colors")
        var colors: List<Specification> = emptyList(),

        @SerializedName("requiredFields")
        var requiredFields: List<RequiredField> = emptyList(),

        @SerializedName("specialFields")
        var specialFields: ArrayList<RequiredField>? = null,

        @SerializedName("price")
        var price: Long? = null,

        @SerializedName("showcase")
        var showcase: Showcase? = null,

        @SerializedName("productId")
        var id: String? = null,

        @SerializedName("creatorIdentity")
        var creatorIdentity: CreatorIdentity? = null,

        @SerializedName("categoryId")
        var categoryId: String? = null,

        @SerializedName("relatedCategory")
        var relatedCategory: List<Category> = emptyList(),

        @SerializedName("relatedStore")
        var relatedStore: List<Store> = emptyList(),

        @SerializedName("icon")
        var icon: String? = null,

        @SerializedName("isLoading")
        var isLoading: Boolean = false,

        @SerializedName("userProfit")
        var userProfit: Float? = null,

        @SerializedName("parentProfit")
        var parentProfit: Float? = null,

        @SerializedName("canBeAddedFromShowcase")
        var canBeAddedFromShowcase: Boolean = false,

        @SerializedName("postalDeliveryPrice")
        var postalDeliveryPrice: Float? = null,

        @SerializedName("courierDeliveryPrice")
        var courierDeliveryPrice: Float? = null,

        @SerializedName("video")
        var video: Video? = null,

        @SerializedName("isFavorite")
        var isFavorite: Boolean = false,

        @Transient
        var selectedCount: Int = 0,

        @Transient
        var isLoadingCount: Boolean = false,

        @Transient
        var primaryColor: Int? = null,

        @Transient
        var primaryDarkColor: Int? = null,

        @SerializedName("deepId")
        var deepId: String? = null,

        @SerializedName("productType")
        var productType: String? = null,

        @SerializedName("isShippingFree")
        var isShippingFree: Boolean? = null,

        @Transient
        var countToResendCurrentState: Int = 0

) : BaseModel() {
    // Declared in the body, so it is left out of the data class equals, hashCode, copy and
    // toString, and copy() resets it to false. It has no @Transient, so Gson still writes and
    // reads it under its own name.
    var isCourier = false
    // Like isCourier, it sits outside data class equality, and copy() gives the new instance null
    // here.
    var userSelectedColors: List<Specification>? = null

    // Stock limit data; every property is nullable, so a missing key stays null rather than
    // becoming zero.
    class Finite(

            @SerializedName("quotaNumber")
            var quotaNumber: Int? = null,

            @SerializedName("quota")
            var quota: Boolean? = null,

            @SerializedName("remained")
            var remained: Int? = null,

            @SerializedName("isFinite")
            var isFinite: Boolean? = null

    ) : BaseModel() {
        /**
         * Compares all four properties, so a null count and an explicit zero count are not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Finite) return false
            if (quotaNumber != other.quotaNumber) return false
            if (quota != other.quota) return false
            if (remained != other.remained) return false
            if (isFinite != other.isFinite) return false
            return true
        }

        /**
         * Folds the properties with the multiplier 31, using 0 for null. For quotaNumber 2,
         * remained 5 and both flags null, the steps are 2, 62, 1927, then 59737. A null and a zero
         * quotaNumber hash alike, but equals still tells them apart.
         */
        override fun hashCode(): Int {
            var result = quotaNumber ?: 0
            result = 31 * result + (quota?.hashCode() ?: 0)
            result = 31 * result + (remained ?: 0)
            result = 31 * result + (isFinite?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Finite(quotaNumber=$quotaNumber, quota=$quota, remained=$remained, isFinite=$isFinite)"
        }
    }

    // phone and id are private, so outside code sees them only through equals, hashCode and
    // toString.
    class CreatorIdentity(
            @SerializedName("phone")
            private var phone: String? = null,

            @SerializedName("id")
            private var id: String? = null

    ) : BaseModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreatorIdentity) return false
            if (phone != other.phone) return false
            if (id != other.id) return false
            return true
        }

        override fun hashCode(): Int {
            var result = phone?.hashCode() ?: 0
            result = 31 * result + (id?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "CreatorIdentity(phone=$phone, id=$id)"
        }

    }

    // isSelected takes part in equality, so toggling it changes both equals and hashCode; icon is
    // private and visible only through those methods and toString.
    class ListItem(

            @SerializedName("text")
            var text: String? = null,

            @SerializedName("icon")
            private var icon: String? = null,

            @SerializedName("isSelected")
            var isSelected: Boolean = false

    ) : BaseModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ListItem) return false
            if (text != other.text) return false
            if (icon != other.icon) return false
            if (isSelected != other.isSelected) return false
            return true
        }

        override fun hashCode(): Int {
            var result = text?.hashCode() ?: 0
            result = 31 * result + (icon?.hashCode() ?: 0)
            result = 31 * result + (if (isSelected) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ListItem(text=$text, icon=$icon, isSelected=$isSelected)"
        }
    }

    // default holds the starting values and result collects entered values as a mutable list.
    // minLength and maxLength default to 0 and 256, and showTitle stays true unless the JSON sets
    // it.
    class RequiredField(
            @SerializedName("hasFocus")
            var hasFocus: Boolean = false,

            @SerializedName("viewType")
            var viewType: String? = null,

            @SerializedName("title")
            var title: String? = null,

            @SerializedName("hint")
            var hint: String? = null,

            @SerializedName("helper")
            var helper: String? = null,

            @SerializedName("singleSelection")
            var singleSelection: Boolean? = null,

            @SerializedName("default")
            var defaultValues: List<String> = emptyList(),

            @SerializedName("result")
            var result: ArrayList<String> = ArrayList(),

            @SerializedName("list")
            var list: List<ListItem> = emptyList(),

            @SerializedName("drawable")
            @DrawableRes
            var drawableRes: Int? = null,

            @SerializedName("viewHeight")
            var viewHeight: Float? = null,

            @SerializedName("showTitle")
            var showTitle: Boolean = true,

            @SerializedName("minLength")
            var minLength: Int = 0,

            @SerializedName("maxLength")
            var maxLength: Int = 256,

            @Transient
            var viewPriority: Int? = null,

            @Transient
            var isShowError: Boolean = false

    ) : BaseModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RequiredField) return false
            if (hasFocus != other.hasFocus) return false
            if (viewType != other.viewType) return false
            if (title != other.title) return false
            if (hint != other.hint) return false
            if (helper != other.helper) return false
            if (singleSelection != other.singleSelection) return false
            if (defaultValues != other.defaultValues) return false
            if (result != other.result) return false
            if (list != other.list) return false
            if (drawableRes != other.drawableRes) return false
            if (viewHeight != other.viewHeight) return false
            if (showTitle != other.showTitle) return false
            if (minLength != other.minLength) return false
            if (maxLength != other.maxLength) return false
            if (viewPriority != other.viewPriority) return false
            if (isShowError != other.isShowError) return false
            return true
        }

        /**
         * Because result is a mutable ArrayList and most properties are vars, this hash changes as
         * the field is edited. Don't alter a field while it is a key in a hashed set or map.
         */
        override fun hashCode(): Int {
            var result = if (hasFocus) 1 else 0
            result = 31 * result + (viewType?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (hint?.hashCode() ?: 0)
            result = 31 * result + (helper?.hashCode() ?: 0)
            result = 31 * result + (singleSelection?.hashCode() ?: 0)
            result = 31 * result + defaultValues.hashCode()
            result = 31 * result + this.result.hashCode()
            result = 31 * result + list.hashCode()
            result = 31 * result + (drawableRes?.hashCode() ?: 0)
            result = 31 * result + (viewHeight?.hashCode() ?: 0)
            result = 31 * result + (if (showTitle) 1 else 0)
            result = 31 * result + minLength
            result = 31 * result + maxLength
            result = 31 * result + (viewPriority?.hashCode() ?: 0)
            result = 31 * result + (if (isShowError) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "RequiredField(hasFocus=$hasFocus, viewType=$viewType, title=$title, hint=$hint, helper=$helper, singleSelection=$singleSelection, default=$defaultValues, result=$result, list=$list, drawableRes=$drawableRes, viewHeight=$viewHeight, showTitle=$showTitle, minLength=$minLength, maxLength=$maxLength, viewPriority=$viewPriority, isShowError=$isShowError)"
        }
    }

    // Unlike the other nested types, its properties are declared in the body. size falls back to 0
    // when the key is missing, and size and contentType are private, reachable only through
    // equals, hashCode and toString.
    class Video : BaseModel() {

        @SerializedName("link")
        var link: String? = null

        @SerializedName("size")
        private var size: Int = 0

        @SerializedName("contentType")
        private var contentType: String? = null

        @SerializedName("thumbnail")
        var thumbnail: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Video) return false
            if (link != other.link) return false
            if (size != other.size) return false
            if (contentType != other.contentType) return false
            if (thumbnail != other.thumbnail) return false
            return true
        }

        override fun hashCode(): Int {
            var result = link?.hashCode() ?: 0
            result = 31 * result + size
            result = 31 * result + (contentType?.hashCode() ?: 0)
            result = 31 * result + (thumbnail?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Video(link=$link, size=$size, contentType=$contentType, thumbnail=$thumbnail)"
        }

    }

    // Both properties are private and nullable; the type is compared by value through equals and
    // hashCode, with a null priority hashing like 0.
    class Showcase(

            @SerializedName("priority")
            private var priority: Int? = null,

            @SerializedName("isInShowcase")
            private var isInShowcase: Boolean? = null

    ) : BaseModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Showcase) return false
            if (priority != other.priority) return false
            if (isInShowcase != other.isInShowcase) return false
            return true
        }

        override fun hashCode(): Int {
            var result = priority ?: 0
            result = 31 * result + (isInShowcase?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Showcase(priority=$priority, isInShowcase=$isInShowcase)"
        }

    }

    // Null when the product has no deep link id
    fun getShareText(baseUrl: String, userId: String) = deepId?.let {
        // Inside let, it is the non-null deepId. For title T, null productType, deepId d and
        // userId u, the result is T, a blank line, baseUrl/segment for
        // ShopType.SHOP/IdType.Product value/d/r/u, a blank line and the closing line.
        StringBuilder().apply {
            // A null title drops the heading and its blank line, so the text starts directly with
            // the link.
            title?.run {
                append(this)
                append("\n\n")
            }

            append(baseUrl)
            append("/")
            // Uses ShopType.SHOP's type when productType is null, then passes it through
            // UrlUtils.toUrlSegment to form the first path segment after baseUrl.
            append(UrlUtils.toUrlSegment(productType ?: ShopType.SHOP.type))
            append("/${IdType.Product.value}")
            append("/")
            append(it)

            // The referral part /r/userId is added only for a non-empty userId; an empty string
            // gives the bare product link.
            if (userId.isNullOrEmpty().not())
                append("/r/").append(userId)

            // A blank line separates the link from the fixed closing line.
            append("\n\n")
            append("فروشگاه نمونه")
        }.toString()
    }

    // Divides the stored price by 10 with integer division, so 125005 gives 12500; a null price
    // gives 0.
    val basePrice get() = price?.div(10) ?: 0L

    // Applies the discount to the divided price in Float math and then truncates. Price 125000
    // with discount 20 gives 12500 * 80 / 100 = 10000, a null discount leaves 12500, and a null
    // price yields 0.
    val discountedPrice
        get() = price?.div(10)?.let { it * (100 - (discount ?: 0F)) / 100F }?.toLong()
                ?: 0L

    // toInt truncates toward zero, so a discount of 12.7 shows as 12, and a null discount shows as
    // 0.
    val discountPercentage get() = (discount ?: 0F).toInt()

    // Returns false both when specialFields is null and when it is an empty list.
    fun hasSpecialField() = !specialFields.isNullOrEmpty()

}
