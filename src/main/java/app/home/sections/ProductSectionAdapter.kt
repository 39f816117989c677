/*
 * Feeds a RecyclerView with home showcase sections. Each item picks its row type through
 * resolveViewType with the current shop type, and gets a matching holder built with the click
 * callbacks passed in. submitItems replaces the whole list. While the list is empty the adapter
 * still reports one row: a loading row, or an empty-state row after setEmptyStateVisible(true).
 * The more-click callback is adapted per section so product and shop rows report which kind they
 * list.
 */
package app.home.sections

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import api.shop.response.Category
import api.shop.response.ShopType
import app.brand.BrandBinder
import app.brand.createBrandUi
import app.category.CategoryItemPresenter
import app.category.createCategoryList
import app.charity.CharityCategoryBinder
import app.charity.createCategoryView
import app.home.ui.BannerHolder
import app.home.ui.ElementsHolder
import app.home.ui.createBannerUi
import app.home.ui.createElementsUi
import app.navigation.shop.createEmptyStateView
import app.shop.ui.ShopSliderHolder
import app.shop.ui.createShopSliderView
import app.spacer.SpacerViewHolder
import app.spacer.SpacerHeightViewHolder
import app.spacer.createSpacerView
import app.ui.core.ViewHost
import app.ui.stores.StoreListPresenter
import app.ui.stores.createStoreList
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import loading.LoadingViewHolder
import loading.createLoadingUi
import shop.showcase.ShopShowCaseResponse.Data.ShowcaseItem
import shop.showcase.ShopShowCaseResponse.Data.ShowcaseItem.ShowcaseViewType
import shopproducts.ShopProductsBinder
import shopproducts.createShopProductsView
import ui.productslider.ProductSliderFactory
import ui.productslider.ProductSliderPresenter
import viewholder.BindingViewHolder

internal class ProductSectionAdapter(
    private var productType: ShopType,
    private val onCategoryClickListener: (Category) -> Unit,
    private val onElementClickListener: (Element) -> Unit,
    private val onProductClickListener: (Product) -> Unit,
    private val onMoreClickListener: (query: String, title: String, type: String, pageCode: Int?, pageCells: Int?) -> Unit,
    private val onStoreClickListener: (Store) -> Unit,
    private val onCartNumberChangeListener: (itemId: String, isAdd: Boolean) -> Unit
) : RecyclerView.Adapter<BindingViewHolder<ViewHost>>() {

    /**
     * Replaced wholesale by submitItems; while it is empty only the single placeholder row is
     * shown.
     */
    private val sectionItems: ArrayList<ShowcaseItem> = arrayListOf()
    /**
     * Decides whether the placeholder row shows loading or the empty state; it is read only while
     * sectionItems is empty.
     */
    private var showEmptyState: Boolean = false

    /**
     * The data source for this adapter is a list of section items. Sections can be of any viewType.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(items: List<ShowcaseItem>) {
        // No item diff is computed, so the whole list is swapped and fully refreshed to keep row
        // count and view types in step.
        sectionItems.clear()
        sectionItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewHost>, position: Int) {
        // With no items, the lone placeholder row at position 0 is bound to a default
        // ShowcaseItem, since there is nothing to index.
        val item = if (sectionItems.isEmpty()) ShowcaseItem() else sectionItems[position]
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewHost> {
        // Maps the int from getItemViewType back to its enum and builds the holder; EMPTY and
        // CATEGORY_BRAND both yield a spacer holder.
        return when (ShowcaseViewType.fromViewType(viewType)) {
            ShowcaseViewType.BANNER -> BannerHolder(parent.context.createBannerUi(onElementClickListener), productType)
            ShowcaseViewType.SLIDER -> ProductSliderPresenter(ProductSliderFactory.create(parent.context, productType, onElementClickListener))
            ShowcaseViewType.CATEGORY_SHOP -> CategoryItemPresenter(parent.context.createCategoryList(productType, onCategoryClickListener))
            // The four-argument more-click from product rows is widened to the five-argument
            // callback with type "product"; the shop grid below does the same with "shop".
            ShowcaseViewType.PRODUCT_ROW -> ShopProductsBinder(parent.context.createShopProductsView(productType, onProductClickListener, { query, title, pageCode, pageCells -> onMoreClickListener(query, title, "product", pageCode, pageCells) }, onCartNumberChangeListener))
            ShowcaseViewType.SHOP_GRID -> StoreListPresenter(parent.context.createStoreList(productType, onStoreClickListener, { query, title, pageCode, pageCells -> onMoreClickListener(query, title, "shop", pageCode, pageCells) }))
            // Product sliders and brand rows receive the full five-argument callback directly.
            ShowcaseViewType.PRODUCT_SLIDER -> ShopSliderHolder(parent.context.createShopSliderView(productType, onProductClickListener, onMoreClickListener))
            ShowcaseViewType.EMPTY -> SpacerHeightViewHolder(parent.context.createSpacerView())
            ShowcaseViewType.LOADING -> LoadingViewHolder(parent.context.createLoadingUi())
            ShowcaseViewType.CATEGORY_CHARITY -> CharityCategoryBinder(parent.context.createCategoryView(onCategoryClickListener))
            ShowcaseViewType.CATEGORY_BRAND -> SpacerHeightViewHolder(parent.context.createSpacerView())
            ShowcaseViewType.SHOP_BRAND -> BrandBinder(parent.context.createBrandUi(onStoreClickListener, onMoreClickListener))
            ShowcaseViewType.EMPTY_STATE -> SpacerViewHolder(parent.context.createEmptyStateView("", ContextCompat.getColor(parent.context, R.color.general_background)))
            ShowcaseViewType.BRAND_BANNERS -> ElementsHolder(parent.context.createElementsUi(onElementClickListener))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An empty list with showEmptyState false gives LOADING, and with it true gives
        // EMPTY_STATE; otherwise the item's own type is used. For example,
        // submitItems(emptyList()) followed by setEmptyStateVisible(true) shows the empty state
        // once rows are rebound.
        return if (sectionItems.isEmpty() && !showEmptyState) {
            ShowcaseViewType.LOADING.viewType
        } else if (sectionItems.isEmpty() && showEmptyState) {
            ShowcaseViewType.EMPTY_STATE.viewType
        } else {
            // Because productType is passed in, the same item can map to different holders for
            // different shop types.
            sectionItems[position].resolveViewType(productType).viewType
        }
    }

    /**
     * Returns null rather than indexing while the list is empty; a non-empty list is indexed
     * directly, so index must be in range.
     */
    fun getItem(index: Int): ShowcaseItem? = when {
        sectionItems.isNotEmpty() -> sectionItems[index]
        else -> null
    }

    fun setEmptyStateVisible(visible: Boolean) {
        // Nothing is notified here, so the placeholder row changes only when the adapter is next
        // refreshed, for example by submitItems.
        showEmptyState = visible
    }

    /**
     * Never zero: one placeholder row while empty, matching the position 0 that getItemViewType
     * and onBindViewHolder handle.
     */
    override fun getItemCount(): Int = if (sectionItems.isEmpty()) 1 else sectionItems.size
}
