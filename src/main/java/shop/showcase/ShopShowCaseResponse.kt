/*
 * Models a showcase response read with Gson and decides which list view type each showcase section
 * gets. ShopShowCaseResponse wraps Data, whose ShowcaseItem entries hold raw type and showType
 * strings. These strings are parsed without regard to case into ShowType and ProductLayout.
 * resolveViewType then combines them with a ShopType argument to pick a ShowcaseViewType. The
 * @Transient fields productType, isLoading and spaceHeight are skipped by Gson, so they keep their
 * defaults until assigned. Tag turns its hex color strings into color ints.
 */
package shop.showcase

import android.graphics.Color
import api.shop.response.Category
import api.shop.response.ShopType
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store

data class ShopShowCaseResponse(
    @SerializedName("success") val isSuccess: Boolean = false,
    @SerializedName("data") val data: Data? = null,
    @SerializedName("info") val info: String? = null,
    @Transient var productType: ShopType = ShopType.SHOP,

    ) : BaseModel() {

    data class Data(
        @SerializedName("showcaseItems") val showcaseItems: List<ShowcaseItem>? = null,
    ) : BaseModel() {
        /**
         * The raw type, numberInView and showType strings are private; callers reach type and
         * showType only through the parsed getters below.
         */
        data class ShowcaseItem(
            @SerializedName("type") private val type: String? = null,
            @SerializedName("query") val query: String? = null,
            @SerializedName("hasMore") val hasMore: Boolean? = false,
            @SerializedName("tag") val tag: Tag? = null,
            @SerializedName("numberInView") private val numberInView: String? = null,
            @SerializedName("showType") private val showType: String? = null,
            @SerializedName("elementItems") val elementItems: List<Element>? = null,
            @SerializedName("categoryItems") val categoryItems: List<Category>? = null,
            @SerializedName("productItems") val productItems: List<Product>? = null,
            @SerializedName("shopItems") val stores: List<Store>? = null,
            @Transient var isLoading: Boolean = false,
            @Transient var spaceHeight: Int = 0,
        ) : BaseModel() {
            /** The stores and categories under the names the section binders read. */
            val shopItems: List<Store>? get() = stores
            val categoriesList: List<Category>? get() = categoryItems

            /**
             * runCatching turns an unrecognised name into null. For example, "banners" gives
             * BANNERS, while "video" gives null, which resolveViewType maps to EMPTY.
             */
            val showItemType get() = type?.let { runCatching { ShowType.fromName(it) }.getOrNull() }
            /**
             * A null or unknown layout here makes a PRODUCT section fall back to PRODUCT_ROW.
             */
            val productLayout get() = showType?.let { runCatching { ProductLayout.fromName(it) }.getOrNull() }

            enum class ShowType {
                SLIDER, BANNER, PRODUCT, SHOP, CATEGORY, BANNERS;

                companion object {
                    /**
                     * valueOf throws for names that match no constant, so "slider" matches only
                     * after uppercasing; Kotlin's uppercase() uses a locale-independent mapping.
                     */
                    fun fromName(name: String): ShowType = ShowType.valueOf(name.uppercase())
                }
            }

            enum class ProductLayout {
                SLIDER, ROW, GRID;

                companion object {
                    fun fromName(name: String): ProductLayout = ProductLayout.valueOf(name.uppercase())
                }
            }

            /**
             * Gets its result from the parsed type first, using productType only for SHOP and
             * CATEGORY sections. For example, PRODUCT with showType "grid" gives PRODUCT_ROW, and
             * SHOP with ShopType.BRAND gives SHOP_BRAND.
             */
            fun resolveViewType(productType: ShopType): ShowcaseViewType {
                return when (showItemType) {
                    ShowType.SLIDER -> ShowcaseViewType.SLIDER
                    ShowType.BANNER -> ShowcaseViewType.BANNER
                    ShowType.BANNERS -> ShowcaseViewType.BRAND_BANNERS

                    ShowType.PRODUCT -> {
                        when (productLayout) {
                            ProductLayout.SLIDER -> ShowcaseViewType.PRODUCT_SLIDER
                            else -> ShowcaseViewType.PRODUCT_ROW
                        }
                    }

                    ShowType.SHOP -> when (productType) {
                        ShopType.BRAND -> ShowcaseViewType.SHOP_BRAND
                        else -> ShowcaseViewType.SHOP_GRID
                    }

                    // This branch has no else, so it compiles only while these three cases cover
                    // every ShopType value; adding a ShopType value needs a branch here.
                    ShowType.CATEGORY -> when (productType) {
                        ShopType.BRAND -> ShowcaseViewType.CATEGORY_BRAND
                        ShopType.SHOP -> ShowcaseViewType.CATEGORY_SHOP
                        ShopType.CHARITY -> ShowcaseViewType.CATEGORY_CHARITY
                    }

                    else -> ShowcaseViewType.EMPTY
                }
            }

            /**
             * The viewType ints identify sections by number, and CATEGORY_BRAND reuses 2, the same
             * number as CATEGORY_SHOP.
             */
            enum class ShowcaseViewType(val viewType: Int) {
                BANNER(0),
                SLIDER(1),
                CATEGORY_SHOP(2),
                CATEGORY_CHARITY(3),
                PRODUCT_ROW(4),
                SHOP_GRID(5),
                PRODUCT_SLIDER(6),
                EMPTY(7),
                LOADING(8),
                CATEGORY_BRAND(2),
                SHOP_BRAND(9),
                EMPTY_STATE(10),
                BRAND_BANNERS(11);

                companion object {
                    /**
                     * Reverse lookup from an int to a constant; the first matching branch wins, so
                     * 2 always returns CATEGORY_SHOP. Both 7 and unlisted numbers such as 42 fall
                     * through to EMPTY.
                     */
                    fun fromViewType(viewType: Int): ShowcaseViewType = when (viewType) {
                        BANNER.viewType -> BANNER
                        SLIDER.viewType -> SLIDER
                        CATEGORY_SHOP.viewType -> CATEGORY_SHOP
                        CATEGORY_CHARITY.viewType -> CATEGORY_CHARITY
                        PRODUCT_ROW.viewType -> PRODUCT_ROW
                        SHOP_GRID.viewType -> SHOP_GRID
                        SHOP_BRAND.viewType -> SHOP_BRAND
                        PRODUCT_SLIDER.viewType -> PRODUCT_SLIDER
                        LOADING.viewType -> LOADING
                        EMPTY_STATE.viewType -> EMPTY_STATE
                        BRAND_BANNERS.viewType -> BRAND_BANNERS
                        else -> EMPTY
                    }
                }
            }

            /**
             * Section label with optional hex colors; each color getter below returns null when no
             * color should be applied.
             */
            data class Tag(
                @SerializedName("persian") val persian: String? = null,
                @SerializedName("primaryDarkColor") val primaryDarkColor: String? = null,
                @SerializedName("primaryColor") val primaryColor: String? = null,
            ) : BaseModel() {
                /**
                 * Gives null for a null value, for exactly "#FFFFFF" (a lowercase "#ffffff" still
                 * parses to white), or for strings that Color.parseColor rejects, because
                 * runCatching swallows the exception. For example, "#FF0000" gives 0xFFFF0000.
                 */
                val parsePrimaryColor get() = runCatching { if (primaryColor == null || primaryColor == "#FFFFFF") null else Color.parseColor(primaryColor) }.getOrNull()
                val parsePrimaryDarkColor get() = runCatching { if (primaryDarkColor == null || primaryDarkColor == "#FFFFFF") null else Color.parseColor(primaryDarkColor) }.getOrNull()
            }

        }
    }
}
