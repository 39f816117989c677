/*
 * Shows a shop screen as one RecyclerView list of mixed ShopItem rows. Rows are kept in a single
 * backing list. Every add re-sorts that list by view type, so rows are grouped by kind in
 * ascending type order whatever order they arrive in. Each view type number maps to one holder
 * class. Clicks from store, grid and product rows are all reported through the single onItemClick
 * callback.
 */
package app.shop.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import api.shop.response.ShopType
import app.brand.createBrandItemView
import app.navigation.shop.CategoryModels
import brand.item.ProductItemViewHolder
import brand.item.createProductItemUi
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.EmptyStateView
import ir.mimelin.android.widget.StoreDetailView
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import splitties.views.dsl.constraintlayout.centerInParent
import splitties.views.dsl.constraintlayout.lParams

class ProductAdapter(private val productType: ShopType, private val onItemClick: (ShopItem) -> Unit, private val onProductCountChangeListener: (Product, Boolean) -> Unit) :
    RecyclerView.Adapter<BaseHolder<*>>() {

    /**
     * The only source of rows for getItemCount, getItemViewType and onBindViewHolder; it is kept
     * sorted by viewType after every add.
     */
    private val mList: ArrayList<ShopItem> = ArrayList()

    /**
     * Sorting is skipped for one row. The sort is stable, so rows sharing a view type keep their
     * insertion order; for example, types 5, 0, 3 become 0, 3, 5.
     */
    fun addItem(itemModels: ShopItem) {
        mList.add(itemModels)
        if (mList.size > 1)
            mList.sortWith(ItemOrderComparator())
        notifyDataSetChanged()
    }

    /**
     * Appends the whole batch and then sorts once, so a batch is interleaved with existing rows by
     * view type rather than kept at the end.
     */
    fun addItems(list: List<ShopItem>) {
        mList.addAll(list)
        if (mList.size > 1)
            mList.sortWith(ItemOrderComparatorAlt())
        notifyDataSetChanged()

    }

    fun clear() {
        mList.clear()
        notifyDataSetChanged()
    }

    /**
     * The cast is unchecked; it relies on onCreateViewHolder having built a holder that matches
     * this row's view type.
     */
    override fun onBindViewHolder(holder: BaseHolder<*>, position: Int) {
        (holder as BaseHolder<ShopItem>).bind(mList[position], position)
    }

    /**
     * The view type numbers here must match the viewType values that ShopItem rows report; any
     * unknown number falls back to a blank placeholder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<*> {
        return when (viewType) {
            8 -> {
                StoreViewHolder(parent.context.createBrandItemView(), onItemClick)
            }
            1 -> {
                StoreDetailHolder(StoreDetailView(parent.context, productType))
            }
            5 -> {
                ProductItemViewHolder(parent.context.createProductItemUi()) {
                    // Only product clicks are forwarded, re-wrapped as ShopItem.ProductItem; every
                    // other event from the product cell is dropped.
                    when(it) {
                        is CategoryModels.ProductClick -> {
                            onItemClick(ShopItem.ProductItem(it.product))
                        }
                        else -> {}
                    }
                }
            }
            4 -> {
                TextHolder(TextView(parent.context))
            }
            3 -> {
                GridHolder(RecyclerView(parent.context), onItemClick)
            }
            7 -> {
                EmptyStateHolder(EmptyStateView(parent.context))
            }
            2 -> {
                SpacerViewHolder(View(parent.context))
            }
            0 -> {
                BannerViewHolder(parent.context.constraintLayout {
                    backgroundColorResource = 2131099918
                    addView(ImageView(context), lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT) {
                        centerInParent()
                        // The banner image fills the width and takes its height from a 16:9 ratio.
                        dimensionRatio = "16:9"
                    })
                }, productType)
            }
            else -> PlaceholderHolder(View(parent.context))
        }
    }

    fun getItem(position: Int): ShopItem = mList[position]

    /**
     * Returns the backing list itself, so later adds or clears show through it.
     */
    fun getItems(): List<ShopItem> = mList

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        return mList[position].viewType
    }

    /**
     * Orders rows by ascending viewType, so a banner (0) precedes store details (1) and products
     * (5).
     */
    class ItemOrderComparator: Comparator<ShopItem> {
        override fun compare(o1: ShopItem, o2: ShopItem): Int {
            return compareValues(o1.viewType, o2.viewType)
        }
    }

    class ItemOrderComparatorAlt: Comparator<ShopItem> {
        override fun compare(o1: ShopItem, o2: ShopItem): Int {
            return compareValues(o1.viewType, o2.viewType)
        }
    }
}
