/*
 * Defines the shop screen's MVI intents as one sealed interface, so a `when` over them can be
 * checked for completeness. Actions that need no data are singleton objects. The rest are classes
 * that carry the ids, models, files or text their handler needs.
 */
package app.shop2

import api.shop.response.SubCategory
import app.cart.CartExtraInfoRequest
import shop.showcase.adapter.ProductDetails
import app.shop.holder.ProductPagingAdapter
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import java.io.File

/**
 * All Shop intents (MVI).
 */
sealed interface ShopIntent {
    // Global / generic
    object Back : ShopIntent
    /**
     * Parameterless actions share one instance each and are matched by identity.
     */
    object RefreshCategories : ShopIntent
    object RefreshStores : ShopIntent
    object Retry : ShopIntent
    object ResetFilters : ShopIntent
    object ShowAll : ShopIntent

    // Catalog / filters
    class CategorySelected(val title: String) : ShopIntent
    class SubCategorySelected(val subCategoryId: String) : ShopIntent
    /**
     * A null tagId stands for no tag being chosen.
     */
    class TagSelected(val tagId: String?, val productType: String) : ShopIntent

    /**
     * idType and sort are mutable and default to null, so they can be filled in after the filter
     * is built.
     */
    class ProductsListFilter(
        val tag: String,
        val componentType: String,
        val productType: String,
        val categoryId: String?,
        var idType: IdType? = null,
        var sort: String? = null,
    ) : ShopIntent


    // Navigation / opens
    class ProductSelected(
        val productId: String? = null,
        val product: Product? = null
    ) : ShopIntent

    /**
     * Both fields of ProductSelected are optional, so callers pass whichever one they have.
     */
    class ProductOpened(
        val product: Product?
    ) : ShopIntent

    class StoreOpened(val store: Store?) : ShopIntent
    class SubCategoryOpened(val subCategory: SubCategory?) : ShopIntent
    /**
     * Carries the paging adapter along with the store id.
     */
    class StoreSelected(val storeId: String, val mAdapter: ProductPagingAdapter) : ShopIntent
    /**
     * Holds no data when built; details stays null until a handler assigns it.
     */
    class DetailsHolder : ShopIntent {
        var details: ProductDetails? = null
    }

    /**
     * inIncrement, colorId and specialFields describe the variant change being requested.
     */
    class ProductVariantSelected(
        val product: Product,
        val inIncrement: Boolean,
        val colorId: String? = null,
        val specialFields: ArrayList<Product.RequiredField>? = null,
        val productType: String?
    ) : ShopIntent

    // Files / extras
    class ProductFileUpload(
        val productId: String,
        val file: File,
        val type: String,
        val fileKey: String
    ) : ShopIntent

    class ExtraInfoRequested(
        val extraInfoRequest: CartExtraInfoRequest
    ) : ShopIntent

    /**
     * An error message for the screen that shows the shop's errors.
     */
    class ShowError(val message: String) : ShopIntent

    // Pagination / utilities
    object LoadNextPage : ShopIntent
    object Cancel : ShopIntent
    object Dismiss : ShopIntent

    /**
     * productType is nullable, so a search may carry no product type.
     */
    class SearchRequested(
        val query: String,
        val productType: String?
    ) : ShopIntent
}
