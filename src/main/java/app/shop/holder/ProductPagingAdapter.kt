/*
 * Feeds paged shop data into a RecyclerView, with one holder type per kind of ShopItem.
 * getItemViewType reads the number from the item's ShopItem, onCreateViewHolder turns that number
 * into a concrete holder, and onBindViewHolder hands the ShopItem to that holder. The
 * constructor's click and product-count callbacks are passed down to the holders that use them,
 * and productType configures the product, banner and store views.
 */
package app.shop.holder

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import api.shop.response.ShopType
import app.view.tree.setBackgroundColorRes
import com.facebook.shimmer.ShimmerFrameLayout
import constraints.createConstraintParams
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.EmptyStateView
import ir.mimelin.android.widget.ShopProductsItemView
import ir.mimelin.android.widget.StoreDetailView
import org.jetbrains.anko.constraint.layout.constraintLayout

class ProductPagingAdapter(
    private val productType: ShopType,
    private val onProductCountChangeListener: ((Product, Boolean) -> Unit),
    private val onItemClick: (ShopItem) -> Unit
) :
    PagingDataAdapter<ShopPagingData, BaseHolder<*>>(ItemDiffCallback) {
    /**
     * A null item, such as a slot whose page has not loaded, leaves the holder unbound. The
     * unchecked cast relies on onCreateViewHolder having chosen the holder from this item's own
     * view type.
     */
    override fun onBindViewHolder(holder: BaseHolder<*>, position: Int) {
        getItem(position)?.let {
            @Suppress("UNCHECKED_CAST")
            (holder as BaseHolder<ShopItem>).bind(it.itemModels, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<*> {
        // Branches are tested from top to bottom, so the first match wins. Any unlisted number
        // gets an empty PlaceholderHolder.
        return when (viewType) {
            3 -> GridHolder(
                RecyclerView(parent.context),
                onItemClick
            )

            2 -> SpacerViewHolder(View(parent.context))
            5 -> ShopProductViewHolder(
                ShopProductsItemView(parent.context, productType),
                productType,
                onItemClick,
                onProductCountChangeListener
            )

            4 -> TextHolder(TextView(parent.context))
            // Type 0 is a banner placeholder: a white, clickable ConstraintLayout holding a
            // shimmer that wraps a full-size ImageView.
            0 -> {
                val view =
                    parent.context.constraintLayout {
                        setOnClickListener { onEmptyClick(it) }
                        setBackgroundColorRes(R.color.white_ffffff)
                        val shimmer = ShimmerFrameLayout(context)
                        shimmer.addView(
                            ImageView(shimmer.context),
                            createConstraintParams(MATCH_PARENT, MATCH_PARENT).apply {
                                validate()
                            }
                        )
                        // Both sizes are 0, so the constraints set them and dimensionRatio links
                        // them. For example, a width of 1600 px gives a height of 900 px.
                        addView(shimmer, createConstraintParams(0, 0).apply {
                            // each side is attached to the parent, keeping its current margin
                            val start = marginStart
                            startToStart = PARENT_ID
                            marginStart = start
                            val end = marginEnd
                            endToEnd = PARENT_ID
                            marginEnd = end
                            val top = topMargin
                            topToTop = PARENT_ID
                            topMargin = top
                            val bottom = bottomMargin
                            bottomToBottom = PARENT_ID
                            bottomMargin = bottom
                            dimensionRatio = "16:9"
                            validate()
                        })
                    }
                BannerViewHolder(view, productType)
            }

            1 -> {
                StoreDetailHolder(
                    StoreDetailView(
                        parent.context,
                        productType
                    )
                )
            }

            7 -> EmptyStateHolder(EmptyStateView(parent.context))
            ShopItem.EmptyItem.viewType -> PlaceholderHolder(View(parent.context))
            else -> PlaceholderHolder(View(parent.context))
        }
    }

    /**
     * Forwards a UrlItem built from an empty string to onItemClick. The clicked view is not used.
     */
    private fun onEmptyClick(view: View): Unit = run {
        onItemClick(ShopItem.UrlItem(""))
    }

    /**
     * Turns any exception thrown by getItem into null, so callers can probe positions without
     * guarding.
     */
    fun getItemOrNull(position: Int): ShopPagingData? {
        return try {
            getItem(position)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A null item falls back to ShopItem.EmptyItem's type, which onCreateViewHolder maps to a
     * PlaceholderHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val itemModels = item?.itemModels ?: ShopItem.EmptyItem
        return itemModels.viewType
    }
}
