/*
 * Pages WrappedStore items into a RecyclerView and draws each one as either a showcase tile or a
 * two-column grid cell, depending on the StoreListType given at construction. onCreateViewHolder
 * picks the holder from that type alone. onBindViewHolder unwraps the Store at each position and
 * passes it, with position flags, to that holder's bind. Each bind switches between a shimmer
 * placeholder for loading stores and the real title and icon, then sets margins and visibility.
 * Clicks on loaded items go to the onItemClick lambda that every holder shares.
 */
package shop.showcase.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import api.shop.response.WrappedStore
import app.deeplink.LayoutParamsFactory
import app.view.tree.LayoutSizes
import app.util.dpToPx
import app.util.loadRoundedImage
import app.util.setVisibleOrGone
import app.util.showPlaceholder
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.StoreItemView
import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.StoreShopItemView

/**
 * The adapter uses itemDiff, whose checks all return false, so each new PagingData submission
 * counts every old row as removed and every new row as inserted, and all visible rows are rebound.
 */
class ProductDetails(
    private val context: Context,
    private val onItemClick: (store: Store) -> Unit,
    private val storeType: StoreListType
) : PagingDataAdapter<WrappedStore, RecyclerView.ViewHolder>(
    ShowCaseDiffCallbacks.getItemDiffCallback()
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // viewType is not consulted, so every row in one adapter gets the same holder class, fixed
        // by storeType.
        return when (storeType) {
            StoreListType.SHOWCASESTORE -> {
                ShopShowCaseViewHolder(StoreShopItemView(context), onItemClick)
            }

            StoreListType.STORE -> {
                StoreViewHolder(StoreItemView(context), onItemClick)
            }
        }

    }

    /**
     * At most one of the two type checks matches, since a holder is one class or the other;
     * getItem returns null for paging placeholders, and then nothing is bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ShopShowCaseViewHolder) {
            // With itemCount 10, only position 9 is flagged as the last item.
            getItem(position)?.let { storemodel ->
                holder.bind(
                    storemodel.store,
                    position == 0,
                    position == itemCount - 1,
                )
            }
        }

        if (holder is StoreViewHolder) {
            getItem(position)?.let { storemodel ->
                holder.bind(
                    item = storemodel.store,
                    isFirstItem = position == 0,
                    position = position,
                    isLastItem = position == itemCount - 1,
                )
            }
        }
    }

    /**
     * Holder for a showcase tile: wrap-content width, full parent height, centered, with 4 on each
     * side, except that the first tile gets 16 on the right.
     */
    class ShopShowCaseViewHolder(
        private val mItemView: StoreShopItemView,
        private val onItemClick: (store: Store) -> Unit
    ) : RecyclerView.ViewHolder(
        mItemView
    ) {

        fun bind(
            item: Store?,
            isFirstItem: Boolean,
            isLastItem: Boolean,
        ) {
            // A null store returns early and leaves the view as its previous binding left it,
            // including the click listener and margins.
            if (item == null) return
            // A loading store shows shimmer and placeholders instead of data, and this branch sets
            // no click listener.
            if (item.isLoading) {
                mItemView.shimmerFrameLayout.showShimmer(true)
                // A run of spaces replaces the title, so no text from a recycled row stays
                // visible.
                mItemView.tvTitle.text = "                      "
                mItemView.tvTitle.showPlaceholder()
                mItemView.imageView.showPlaceholder()
                // Clears any image that a recycled row still shows.
                mItemView.imageView.setImageDrawable(null)

            } else {
                mItemView.shimmerFrameLayout.hideShimmer()
                // Backgrounds are cleared because the view may earlier have been bound in the
                // loading state.
                mItemView.tvTitle.background = null
                mItemView.imageView.background = null
                mItemView.tvTitle.text = item.title

                // Image corners are rounded by 4 dp converted to pixels.
                item.icon?.let {
                    mItemView.imageView.loadRoundedImage(it, mItemView.context.dpToPx(4f))
                }
                // Without an icon the image is cleared, since a recycled view may still hold
                // another store's icon.
                if (item.icon == null) mItemView.imageView.setImageDrawable(null)

                // The listener captures this bind's store, so each rebind replaces it with the
                // current one.
                mItemView.setOnClickListener { handleClick(this, item, it) }
            }
            // The first item gets a wider right margin
            mItemView.layoutParams = LayoutParamsFactory.createFrameParamsMargins(
                width = LayoutParamsFactory.wrapContent,
                height = LayoutParamsFactory.matchParent,
                gravity = Gravity.CENTER,
                leftMargin = 4f,
                rightMargin = if (isFirstItem) 16f else 4f,
            )
            // viewGone can hide the tile in both the loading and loaded states, and it is applied
            // after the layout params.
            mItemView.setVisibleOrGone(!item.viewGone)
        }

        private fun handleClick(holder: ShopShowCaseViewHolder, store: Store, v: View) {
            holder.onItemClick.invoke(store)
        }
    }

    /**
     * Holder for a grid cell sized by LayoutSizes, with a top margin of 24 and side margins chosen
     * by the parity of its adapter position.
     */
    class StoreViewHolder(
        private val mItemView: StoreItemView,
        private val onItemClick: (store: Store) -> Unit
    ) : RecyclerView.ViewHolder(
        mItemView
    ) {

        /**
         * Margins follow position parity: position 0 gets left 8 and right 16, position 1 gets
         * left 16 and right 8, and position 2 repeats position 0.
         */
        fun bind(
            item: Store?,
            isFirstItem: Boolean,
            position: Int,
            isLastItem: Boolean,
        ) {
            // A null store leaves the view unchanged.
            if (item == null) return
            // The loading branch matches the showcase holder: shimmer, a blank title, and a
            // cleared image, with no click listener.
            if (item.isLoading) {
                mItemView.shimmerFrameLayout.showShimmer(true)
                mItemView.tvTitle.text = "                      "
                mItemView.tvTitle.showPlaceholder()
                mItemView.imageView.showPlaceholder()
                mItemView.imageView.setImageDrawable(null)
            } else {
                mItemView.shimmerFrameLayout.hideShimmer()
                mItemView.tvTitle.background = null
                mItemView.imageView.background = null
                mItemView.tvTitle.text = item.title

                item.icon?.let {
                    mItemView.imageView.loadRoundedImage(it, mItemView.context.dpToPx(4f))
                }
                // Clears an icon left over from a recycled view's earlier store.
                if (item.icon == null) mItemView.imageView.setImageDrawable(null)
                // A click sends this bind's store to onItemClick.
                mItemView.setOnClickListener { handleClick(this, item, it) }
            }

            // Side margins alternate between the two grid columns
            mItemView.layoutParams = LayoutParamsFactory.createFrameParamsMargins(
                width = LayoutSizes.width(),
                height = LayoutSizes.height(),
                gravity = Gravity.CENTER,
                leftMargin = if (position % 2 == 0) 8f else 16f,
                rightMargin = if (position % 2 == 0) 16f else 8f,
                topMargin = 24f,
            )
            // Visibility is applied last, after the grid layout params.
            mItemView.setVisibleOrGone(!item.viewGone)
        }

        private fun handleClick(holder: StoreViewHolder, store: Store, v: View) {
            holder.onItemClick.invoke(store)
        }
    }

    /**
     * Public pass-through to the protected getItem, so callers outside the adapter also get null
     * for placeholders.
     */
    fun getItemAt(position: Int): WrappedStore? {
        return getItem(position)
    }
}
